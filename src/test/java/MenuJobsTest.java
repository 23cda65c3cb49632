/*
 * Tests the main Menu and the Help, Info and Options screens it opens, plus redrawing after a
 * resize, through key presses and pointer events on the running app. The app starts once per
 * class, and each test begins on the mortgage screen. Assertions read the text each screen draws
 * through Phone.shown, and static fields such as MenuCanvas.selectedItem and
 * MortgageRefinancingPRO.open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/** The Menu and the screens it opens, through the app. */
public class MenuJobsTest {
    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    @Before
    public void fromTheMortgageScreen() throws Exception {
        Phone.home();
    }

    /**
     * A full tap presses and releases at one point, then settles so the resulting screen change
     * and repaint have run.
     */
    static void tap(int x, int y) throws Exception {
        Phone.display().pointerPressed(x, y);
        Phone.display().pointerReleased(x, y);
        Phone.settle();
    }

    @Test
    public void menuOpensMovesClosesAndPicksByKeysOrTaps() throws Exception {
        Phone.press(Phone.MENU);
        assertTrue(MortgageRefinancingPRO.open);
        assertTrue(Phone.shown().contains("Back Help Info Options Exit"));
        Phone.press(Canvas.DOWN);
        // Selection starts on Back, entry 1, so one DOWN gives 2.
        assertEquals(2, MenuCanvas.selectedItem);
        Phone.press(Canvas.UP);
        // Two UPs from 2 wrap past 1 to the last entry, 5.
        Phone.press(Canvas.UP);
        assertEquals(5, MenuCanvas.selectedItem);
        Phone.press(Phone.MENU);
        assertFalse(MortgageRefinancingPRO.open);

        MenuCanvas screen = (MenuCanvas) Phone.display().getCurrent();
        // A tap near the bottom-left corner opens the menu, just as the MENU key does.
        tap(5, MenuCanvas.screenHeight - 5);
        assertTrue(MortgageRefinancingPRO.open);
        // The menu block starts at screenHeight - menuBlockHeight - extraHeight, and 1.5 row
        // heights below that lands in the middle of row 2, Help.
        tap(5, MenuCanvas.screenHeight - screen.menuBlockHeight - MenuCanvas.extraHeight + screen.rowHeight * 3 / 2);
        Phone.screen(HelpScreen.class);
        assertFalse(MortgageRefinancingPRO.open);
    }

    @Test
    public void helpScrollsByKeysAndByDragging() throws Exception {
        Phone.menu(2);
        HelpScreen help = (HelpScreen) Phone.screen(HelpScreen.class);
        assertTrue(Phone.shown().contains("HELP Mortgage Refinancing PRO shows you if it makes sense"));
        // textY before any scrolling; each DOWN press is expected to lower it by scrollStep.
        int end = help.textY;
        Phone.press(Canvas.DOWN);
        // shown paints the screen before textY is read.
        Phone.shown();
        assertEquals(end - help.scrollStep, help.textY);

        // Help is reopened so the drag starts from the unscrolled textY, end.
        Phone.menu(2);
        help = (HelpScreen) Phone.screen(HelpScreen.class);
        Phone.display().pointerPressed(50, 200);
        // The drag goes from 200 to 170, 140 and 110, three moves of 30 pixels, which the
        // assertion expects to scroll by two jumpTouch steps.
        for (int y = 170; y >= 110; y -= 30) {
            Phone.display().pointerDragged(50, y);
            Phone.settle();
        }
        Phone.display().pointerReleased(50, 110);
        Phone.shown();
        assertEquals(end - 2 * MortgageRefinancingPRO.jumpTouch, help.textY);
    }

    @Test
    public void infoShowsVersionCopyrightCreditsAndItsSideMenu() throws Exception {
        Phone.menu(3);
        Phone.screen(MainScreen.class);
        String info = Phone.shown();
        assertTrue(info.contains("Mortgage Refinancing PRO Version 1.0"));
        assertTrue(info.contains("Copyright " + Calendar.getInstance().get(Calendar.YEAR) + " Acme Apps"));
        assertTrue(info.contains("Programming: Alex Morgan Sam Taylor"));
        Phone.press(Phone.MENU);
        assertTrue(Phone.shown().contains("Back Update License"));
        // FIRE on the side menu's first entry, Back, returns to the mortgage screen.
        Phone.press(Canvas.FIRE);
        Phone.screen(MortgageScreen.class);
    }

    @Test
    public void menusDrawAgainAfterTheScreenGrows() throws Exception {
        Phone.menu(3);
        Phone.screen(MainScreen.class);
        // The side menu is shown and closed once at the old size, so the checks after resizing see
        // it drawn again at the new size.
        Phone.press(Phone.MENU);
        Phone.press(Phone.MENU);
        // The emulator's display rectangle is changed in place, and sizeChanged then tells the
        // current screen about it.
        Rectangle screen = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayRectangle();
        screen.width += 40;
        screen.height += 40;
        Phone.display().sizeChanged();
        try {
            Phone.press(Phone.MENU);
            assertTrue(Phone.shown().contains("Back Update License"));
            Phone.press(Phone.MENU);
            Phone.home();
            Phone.press(Phone.MENU);
            assertTrue(Phone.shown().contains("Back Help Info Options Exit"));
            Phone.press(Phone.MENU);
        } finally {
            screen.width -= 40;
            screen.height -= 40;
            Phone.display().sizeChanged();
        }
    }

    @Test
    public void optionsApplyAtOnceAndAreReadBackAtTheNextStart() throws Exception {
        Phone.menu(4);
        Phone.screen(OptionsCanvas.class);
        // One RIGHT on each of the second and third option rows; the check below expects a euro
        // sign with dots for thousands and a comma for decimals.
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.RIGHT);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.RIGHT);
        Phone.home();
        // Back on the mortgage screen, an amount typed into the first field already shows the new
        // format.
        Phone.top();
        Phone.press(Canvas.FIRE);
        Phone.type("1234567");
        assertTrue(Phone.shown().contains("€1.234.567,0"));

        // The in-memory settings are blanked, so after the restart they can only come from
        // storage.
        MortgageRefinancingPRO.actualCurrency = "";
        MortgageRefinancingPRO.separator = ' ';
        MortgageRefinancingPRO.decimal = ' ';
        Phone.restart();
        assertEquals("1.234.567,0", MortgageRefinancingPRO.formatNumber(1234567));
        assertEquals("€", MortgageRefinancingPRO.actualCurrency);
    }
}
