import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.device.ui.CommandUI;

/** Drives the app inside MicroEmulator's Headless phone, as a user's keys would. */
class Phone {
    /**
     * Raw key code that opens and closes the Menu; negative, so press sends it unmapped.
     */
    static final int MENU = -6;

    /** Starts the MIDlet and waits until it has left the splash for MortgageScreen. */
    static void start(String... options) throws Exception {
        final String[] args = new String[options.length + 2];
        // The MIDlet class name goes last, after the emulator's options.
        args[0] = "--usesystemclassloader";
        System.arraycopy(options, 0, args, 1, options.length);
        args[args.length - 1] = "MortgageRefinancingPRO";
        // On its own thread, so the test goes on while the emulator runs.
        new Thread(new Runnable() {
            public void run() {
                org.microemu.app.Headless.main(args);
            }
        }).start();
        // display() needs the MIDlet's display access, which exists only once the MIDlet has
        // started.
        until(new Check() {
            public boolean ok() {
                return MIDletBridge.getMIDletAccess() != null && MIDletBridge.getMIDletAccess().getDisplayAccess() != null;
            }
        });
        screen(MortgageScreen.class);
    }

    /** Starts the app again through its own splash, as a new start of the phone's app would. */
    static void restart() throws Exception {
        // leave through the Menu's Back first, as the user would before closing the app
        home();
        // A new splash replays the start path, so stored settings are read again.
        display().setCurrent(new SplashCanvas(MortgageRefinancingPRO.instance));
        screen(SplashCanvas.class);
        screen(MortgageScreen.class);
    }

    /** Returns to the original-mortgage screen through the Menu's Back. */
    static void home() throws Exception {
        if (!(display().getCurrent() instanceof MortgageScreen)) {
            menu(1);
            screen(MortgageScreen.class);
        }
    }

    /** Opens the Menu and picks an entry: 1 Back, 2 Help, 3 Info, 4 Options, 5 Exit. */
    static void menu(int item) throws Exception {
        press(MENU);
        // On Info's screen the Menu key opens its side menu, whose first entry, Back, is picked
        // with no moving.
        while (!(display().getCurrent() instanceof MainScreen) && MenuCanvas.selectedItem != item) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
    }

    /** Opens Info and picks an entry of its side menu: 1 Back, 2 Update, 3 License. */
    static void info(int entry) throws Exception {
        if (!(display().getCurrent() instanceof MainScreen)) {
            menu(3);
            screen(MainScreen.class);
        }
        press(MENU);
        // Entries count from 1, so entry 1 takes no DOWN.
        for (int i = 1; i < entry; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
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
        // Lets the new screen's first paint run before it is used.
        settle();
        return display().getCurrent();
    }

    /** Presses a key code, or a game action (Canvas.UP, DOWN, LEFT, RIGHT, FIRE) mapped to the phone's key. */
    static void press(int key) throws Exception {
        // Positive values are game actions mapped by the shown Canvas; a TextBox showing would
        // fail the cast.
        int code = key > 0 ? ((Canvas) display().getCurrent()).getKeyCode(key) : key;
        display().keyPressed(code);
        display().keyReleased(code);
        settle();
    }

    /** Moves the cursor up to the first row. */
    static void top() throws Exception {
        // Rows count from 1.
        while (MortgageRefinancingPRO.posizioneCursore > 1) {
            press(Canvas.UP);
        }
    }

    /** On the original-mortgage screen: enters the loan (years 1, months 0; compound 0 monthly to 3 annually) and presses "Next step". */
    static void original(String amount, String term, int years, int compound, String rate, String paid) throws Exception {
        top();
        press(Canvas.FIRE);
        type(amount);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        type(term);
        press(Canvas.DOWN);
        // LEFT steps the flag until it matches.
        while (MortgageRefinancingPRO.mesiAnni != years) {
            press(Canvas.LEFT);
        }
        press(Canvas.DOWN);
        // Steps toward the wanted setting from either side.
        while (MortgageRefinancingPRO.compound != compound) {
            press(MortgageRefinancingPRO.compound < compound ? Canvas.RIGHT : Canvas.LEFT);
        }
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        type(rate);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        type(paid);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
    }

    /** On the refinancing screen: enters the new loan (finance 1 yes, 0 no) and presses "Calculate". */
    static void refinance(String term, int years, String rate, String points, String fees, int finance) throws Exception {
        top();
        press(Canvas.FIRE);
        type(term);
        press(Canvas.DOWN);
        while (MortgageRefinancingPRO.mesiAnni2 != years) {
            press(Canvas.LEFT);
        }
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        type(rate);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        type(points);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        type(fees);
        press(Canvas.DOWN);
        while (LoanCalculatorCanvas.financeClosing != finance) {
            press(Canvas.LEFT);
        }
        press(Canvas.DOWN);
        press(Canvas.FIRE);
    }

    /** Types into the TextBox the phone shows and confirms it with its OK command. */
    static void type(String text) throws Exception {
        TextBox box = (TextBox) screen(TextBox.class);
        box.setString(text);
        Vector commands = display().getCurrentUI().getCommandsUI();
        // The TextBox's first command is taken as its OK.
        display().commandAction(((CommandUI) commands.elementAt(0)).getCommand(), box);
        // Confirming returns to a canvas; wait for it before the next key.
        until(new Check() {
            public boolean ok() {
                return display().getCurrent() instanceof Canvas;
            }
        });
        settle();
    }

    /** The text the current screen draws, its lines joined by spaces. */
    static String shown() throws Exception {
        // Only screens that extend MenuCanvas can be read.
        final MenuCanvas canvas = (MenuCanvas) display().getCurrent();
        final StringBuffer text = new StringBuffer();
        J2SEMutableImage image = new J2SEMutableImage(canvas.getWidth(), canvas.getHeight());
        Graphics2D awt = ((BufferedImage) image.getImage()).createGraphics();
        awt.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
        // Records each string drawn, while painting into an image of its own rather than the
        // phone's display.
        final Graphics g = new J2SEDisplayGraphics(awt, image) {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append(' ');
                super.drawString(s, x, y, anchor);
            }
        };
        // Painted on the event thread so it doesn't run alongside the app's own painting.
        display().getDisplay().callSerially(new Runnable() {
            public void run() {
                try {
                    canvas.paint(g);
                } finally {
                    // Ends the text even if paint throws, so the wait below ends instead of timing
                    // out.
                    text.append('\n');
                }
            }
        });
        until(new Check() {
            public boolean ok() {
                return text.toString().endsWith("\n");
            }
        });
        return text.toString();
    }

    /** The amount the screen shows after a label, for instance "$1,199.1" read as 1199.1. */
    static double amount(String label) throws Exception {
        // Skips anything but digits after the label, such as a currency sign: "New payment would
        // be: $911.3" gives 911.3.
        Matcher m = Pattern.compile(Pattern.quote(label) + " [^0-9]*([0-9,.]+)").matcher(shown());
        assertTrue(label + " not shown", m.find());
        return Double.parseDouble(m.group(1).replace(",", ""));
    }

    /** Waits until the events queued so far, painting included, have run. */
    static void settle() throws Exception {
        final boolean[] done = new boolean[1];
        // Two rounds, so events queued while the first round ran are also done.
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
        // Fails after 15 seconds, naming the screen then shown.
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + display().getCurrent());
            }
            Thread.sleep(20);
        }
    }
}
