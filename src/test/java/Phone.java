import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

/** Drives the app inside MicroEmulator's Headless phone, as a user's keys would. */
class Phone {
    static final int MENU = -6;

    /** Starts the MIDlet and waits until it has left the splash for MortgageScreen. */
    static void start(String... options) throws Exception {
        final String[] args = new String[options.length + 2];
        args[0] = "--usesystemclassloader";
        System.arraycopy(options, 0, args, 1, options.length);
        args[args.length - 1] = "MortgageRefinancingPRO";
        new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(args);
            }
        }).start();
        until(new Check() {
            public boolean ok() {
                return MIDletBridge.getMIDletAccess() != null && MIDletBridge.getMIDletAccess().getDisplayAccess() != null;
            }
        });
        screen(MortgageScreen.class);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until the phone shows a screen of the given class and returns it. */
    static Displayable screen(final Class type) throws Exception {
        until(new Check() {
            public boolean ok() {
                return type.isInstance(display().getCurrent());
            }
        });
        settle();
        return display().getCurrent();
    }

    /** Presses a key code, or a game action (Canvas.UP, DOWN, LEFT, RIGHT, FIRE) mapped to the phone's key. */
    static void press(int key) throws Exception {
        int code = key > 0 ? ((Canvas) display().getCurrent()).getKeyCode(key) : key;
        display().keyPressed(code);
        display().keyReleased(code);
        settle();
    }

    /** Moves the cursor down from the first row to the given row and presses FIRE. */
    static void fire(int row) throws Exception {
        for (int i = 1; i < row; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
    }

    /** Types into the TextBox the phone shows and confirms it with its OK command. */
    static void type(String text) throws Exception {
        TextBox box = (TextBox) screen(TextBox.class);
        box.setString(text);
        Vector commands = display().getCurrentUI().getCommandsUI();
        display().commandAction(((CommandUI) commands.elementAt(0)).getCommand(), box);
        until(new Check() {
            public boolean ok() {
                return display().getCurrent() instanceof Canvas;
            }
        });
        settle();
    }

    /** Waits until the events queued so far, painting included, have run. */
    static void settle() throws Exception {
        final boolean[] done = new boolean[1];
        for (int i = 0; i < 2; i++) {
            done[0] = false;
            display().getDisplay().callSerially(new Runnable() {
                public void run() {
                    done[0] = true;
                }
            });
            display().serviceRepaints();
            until(new Check() {
                public boolean ok() {
                    return done[0];
                }
            });
        }
    }

    interface Check {
        boolean ok() throws Exception;
    }

    static void until(Check check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
