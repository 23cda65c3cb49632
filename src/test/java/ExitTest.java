/*
 * Checks that Exit, the fifth Menu entry, ends the MIDlet by waiting until the emulator's current
 * MIDlet is no longer the one that started.
 */
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitEndsTheMidletThroughThePhone() throws Exception {
        Phone.start();
        final Object app = MIDletBridge.getCurrentMIDlet();
        assertTrue(app instanceof MortgageRefinancingPRO);
        Phone.press(Phone.MENU);
        // Four DOWN presses move from entry 1, Back, to entry 5, Exit.
        for (int i = 1; i < 5; i++) {
            Phone.press(Canvas.DOWN);
        }
        // the phone leaves the MIDlet on the key press itself
        Phone.display().keyPressed(((Canvas) Phone.display().getCurrent()).getKeyCode(Canvas.FIRE));
        Phone.until(new Phone.Check() {
            public boolean ok() {
                return MIDletBridge.getCurrentMIDlet() != app;
            }
        });
    }
}
