/*
 * Draws and drives a full-screen menu layer: gradient title and bottom bands, a five-row popup
 * menu, a dimmed alert dialog with word-wrapped, scrollable text, caption boxes and outlined
 * buttons. Pointer and key handlers move the 1-based selectedItem and open or close the menu
 * through MortgageRefinancingPRO.open, or show another screen through
 * MortgageRefinancingPRO.display. The touch hit tests use menuWidth and menuBlockHeight, which
 * drawMainMenu computes, so the menu must be drawn before touch can select a row. drawWrappedText
 * writes textY, and the scroll handlers compare it with screenHeight to decide whether more text
 * lies below the visible area.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MenuCanvas extends GameCanvas {
    /**
     * Set from getWidth() by the dialog and band drawers and used for the dialog clip and caption
     * centering.
     */
    private int width;
    /**
     * Vertical shift added to the alert text's start y; it starts at 10, goes negative as the text
     * is scrolled down, and the handlers below return its new value.
     */
    private int scrollOffset = 10;

    // Logo fields
    static Image logoImage = null;
    /**
     * Pointer y from the previous drag event; comparing it with the new y gives the drag
     * direction, and dragScroll and updateScroll both read and overwrite it.
     */
    int prevPointerY;

    /**
     * Height of the logo after any scaling in loadLogo; stays 0 if loading fails.
     */
    int logoHeight;
    int margin;

    /**
     * Y just below the last line drawn by drawWrappedText; while it is greater than a threshold
     * near screenHeight, more text lies below and scrolling down is allowed.
     */
    int textY = 0;

    // Height of the title and menu bands
    static int extraHeight;

    // Scrolling and interaction state
    int scrollStep = 30;
    /**
     * Number of menu rows; UP and DOWN wrap at it, and drawMainMenu multiplies it by rowHeight to
     * get menuBlockHeight.
     */
    int menuItemCount = 5;
    /**
     * 1-based menu row: 1 Back, 2 Help, 3 Info, 4 Options, 5 Exit; static, so every instance
     * shares it.
     */
    static int selectedItem = 1;

    // Last touch coordinate
    private static int lastTouchX;
    /**
     * Press coordinates recorded by handleTouchPoint; handleTap receives press coordinates as
     * parameters of the same names.
     */
    private static int lastTouchY;

    // Menu geometry
    int menuWidth;
    /**
     * rowHeight times menuItemCount, set in drawMainMenu; the menu block ends directly above the
     * bottom band of height extraHeight.
     */
    int menuBlockHeight;
    int rowHeight;

    /**
     * Height that all vertical layout here is measured from; the menu rows, bands and dialog are
     * placed relative to it.
     */
    static int screenHeight;

    static boolean enabled = true;

    private Timer repaintTimer;
    private RepaintTask repaintTask;
    /**
     * Repaints per second; 1000 / 10 gives a repaintPeriod of 100 ms.
     */
    private int fps = 10;
    private int repaintPeriod = 1000 / fps;
    /**
     * Static, so it keeps a second timer from starting while any instance's timer is running.
     */
    private static boolean timerRunning = false;

    String version = "1.0";

    /**
     * ARGB pixels for the translucent overlay, each 0x9f000000: black with alpha 0x9f, so the
     * screen underneath stays partly visible.
     */
    static int[] rgbBuffer;

    /**
     * Working state for drawWrappedText; findLineBreak reads text and textLength, so it only gives
     * correct results during a drawWrappedText call.
     */
    private Font font;
    private String text;
    private int textLength;
    private int maxLineWidth;
    private int lineStart;
    private int segmentStart;

    /**
     * Passing false to GameCanvas keeps normal key events delivered; any exception from
     * full-screen setup or logo loading is printed and not rethrown.
     */
    MenuCanvas() {
        super(false);
        try {
            setFullScreenMode(true);
            // Load app logo image
            loadLogo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On screens narrower than 181 pixels the logo goes through MortgageRefinancingPRO.scaleImage
     * with the width minus 10 among its arguments; if loading throws, the trace is printed and
     * logoHeight keeps its previous value.
     */
    void loadLogo() {
        try {
            logoImage = Image.createImage("/image/logo.png");

            if (this.getWidth() < 181) {
                logoImage = MortgageRefinancingPRO.scaleImage(logoImage, this.getWidth(), this.getHeight(), this.getWidth() - 10, 1);
            }
            int h = logoImage.getHeight();
            logoHeight = h;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startTimer() {
        if (!timerRunning) {
            // The flag is set before the timer is built, so if creation throws, it stays true and
            // later startTimer calls do nothing until stopTimer clears it.
            timerRunning = true;
            try {
                repaintTimer = new Timer();
                repaintTask = new RepaintTask(this);
                // Starts immediately and then runs RepaintTask every repaintPeriod (100 ms) at a
                // fixed rate.
                repaintTimer.scheduleAtFixedRate(repaintTask, 0, repaintPeriod);
            } catch (Exception e) {
            }
        }
    }

    final void stopTimer() {
        if (timerRunning) {
            timerRunning = false;
            try {
                repaintTask.cancel();
                repaintTimer.cancel();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The scrollOffset parameter hides the field, so the adjusted value is only returned, not
     * stored. Scrolling happens only while the menu is closed and no alert is shown; when the menu
     * is open the drag instead highlights the row under the pointer without acting on it.
     */
    final int dragScroll(int x, int y, int scrollOffset) {
        if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff) {
            // An upward drag scrolls the text up by jumpTouch only while textY is below
            // screenHeight minus 60 (scrollStep 30 doubled); for screenHeight 320 the threshold is
            // 260, so a textY of 300 still scrolls.
            if (prevPointerY > y && textY > screenHeight - (scrollStep << 1)) {
                scrollOffset -= MortgageRefinancingPRO.jumpTouch;
            } else if (scrollOffset < 0 && prevPointerY < y) {
                scrollOffset += MortgageRefinancingPRO.jumpTouch;
            } else if (scrollOffset == 0 && prevPointerY < y) {
                // A downward drag at exactly 0 jumps back to the initial offset of 10.
                scrollOffset = 10;
            }

            prevPointerY = y;
        }
        if (MortgageRefinancingPRO.open) {
            // Row n spans from top + (n-1)*rowHeight to top + n*rowHeight, with top = screenHeight
            // - menuBlockHeight - extraHeight; the shifts are 2x and 4x rowHeight. For
            // screenHeight 320, extraHeight 20 and rowHeight 20, top is 200, so y 245 falls in row
            // 3 (240 to 260). The bounds are strict, so a point on a row boundary selects nothing.
            if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight && y < screenHeight - menuBlockHeight - extraHeight + rowHeight) {
                selectedItem = 1;
                repaint();
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + rowHeight && y < screenHeight - menuBlockHeight - extraHeight + (rowHeight << 1)) {
                selectedItem = 2;
                repaint();
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + (rowHeight << 1) && y < screenHeight - menuBlockHeight - extraHeight + rowHeight * 3) {
                selectedItem = 3;
                repaint();
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + rowHeight * 3 && y < screenHeight - menuBlockHeight - extraHeight + (rowHeight << 2)) {
                selectedItem = 4;
                repaint();
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + (rowHeight << 2) && y < screenHeight - menuBlockHeight - extraHeight + rowHeight * 5) {
                selectedItem = 5;
                repaint();
            }
        }
        return scrollOffset;
    }

    /**
     * Same drag logic as dragScroll, but it runs only while an alert is shown and updates the
     * scrollOffset field itself; prevPointerY is shared with dragScroll.
     */
    final int updateScroll(int y) {
        if (!MortgageRefinancingPRO.open && MortgageRefinancingPRO.alertOnOff) {
            if (prevPointerY > y && textY > screenHeight - (scrollStep << 1)) {
                scrollOffset -= MortgageRefinancingPRO.jumpTouch;
            } else if (scrollOffset < 0 && prevPointerY < y) {
                scrollOffset += MortgageRefinancingPRO.jumpTouch;
            } else if (scrollOffset == 0 && prevPointerY < y) {
                scrollOffset = 10;
            }
            prevPointerY = y;
        }
        return scrollOffset;
    }

    /**
     * Returns a new two-element array {x, y} and records the press point.
     */
    final int[] handleTouchPoint(int x, int y) {
        int[] touchPoint = new int[2];
        lastTouchX = x;
        touchPoint[0] = x;
        lastTouchY = y;
        touchPoint[1] = y;

        if (MortgageRefinancingPRO.open) {
            // lastTouchX and lastTouchY were just set to x and y, so the ±15-pixel tolerance box
            // (scrollStep / 2) always contains the point and only the row bands decide the
            // selection.
            if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight && y < screenHeight - menuBlockHeight - extraHeight + rowHeight
                    && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                selectedItem = 1;
                repaint();
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + rowHeight && y < screenHeight - menuBlockHeight - extraHeight + (rowHeight << 1) && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                selectedItem = 2;
                repaint();
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + (rowHeight << 1) && y < screenHeight - menuBlockHeight - extraHeight + rowHeight * 3 && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                selectedItem = 3;
                repaint();
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + rowHeight * 3 && y < screenHeight - menuBlockHeight - extraHeight + (rowHeight << 2) && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                selectedItem = 4;
                repaint();
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + (rowHeight << 2) && y < screenHeight - menuBlockHeight - extraHeight + rowHeight * 5 && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                selectedItem = 5;
                repaint();
            }
        }
        return touchPoint;
    }

    /**
     * The parameters hide the fields of the same names, so the caller supplies the press point and
     * menu geometry. A release counts as a tap only if it lies strictly within 15 pixels of the
     * press on both axes: press (40, 300) and release (52, 290) differ by 12 and 10, so it
     * qualifies.
     */
    final void handleTap(int x, int y, int lastTouchX, int lastTouchY, int menuWidth, int menuBlockHeight, int rowHeight) {
        if (MortgageRefinancingPRO.open) {
            // A tap on the bottom band below screenHeight - extraHeight, within menuWidth, closes
            // the open menu.
            if (x > 0 && x < menuWidth && y > screenHeight - extraHeight && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                // Tap on the bottom band closes the menu
                MortgageRefinancingPRO.open = false;
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight && y < screenHeight - menuBlockHeight - extraHeight + rowHeight && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                // Each row tap closes the menu before setCurrent so the flag is already clear when
                // the new screen takes over.
                selectedItem = 1;
                MortgageRefinancingPRO.open = false;
                MortgageScreen mor = new MortgageScreen(10);
                MortgageRefinancingPRO.display.setCurrent(mor);
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + rowHeight && y < screenHeight - menuBlockHeight - extraHeight + (rowHeight << 1) && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                selectedItem = 2;
                MortgageRefinancingPRO.open = false;
                HelpScreen hel = new HelpScreen();
                MortgageRefinancingPRO.display.setCurrent(hel);
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + (rowHeight << 1) && y < screenHeight - menuBlockHeight - extraHeight + rowHeight * 3 && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                selectedItem = 3;
                // Only the tap path resets the activation step, phone number and posizioneCursore
                // before MainScreen is shown; the FIRE key path for row 3 shows MainScreen without
                // these resets.
                ActivationCanvas.step = 1;
                MortgageRefinancingPRO.phoneNumber = "";
                MortgageRefinancingPRO.posizioneCursore = 1;
                MortgageRefinancingPRO.open = false;
                MainScreen main = new MainScreen();
                MortgageRefinancingPRO.display.setCurrent(main);
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + rowHeight * 3 && y < screenHeight - menuBlockHeight - extraHeight + (rowHeight << 2) && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                selectedItem = 4;
                MortgageRefinancingPRO.open = false;
                OptionsCanvas opt = new OptionsCanvas();
                MortgageRefinancingPRO.display.setCurrent(opt);
            } else if (x > 0 && x < menuWidth && y > screenHeight - menuBlockHeight - extraHeight + (rowHeight << 2) && y < screenHeight - menuBlockHeight - extraHeight + rowHeight * 5 && (x > lastTouchX - scrollStep / 2 && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
                // Exit leaves open and selectedItem as they are.
                MortgageRefinancingPRO.exitApp();
            } else {
                // Any other release while the menu is open, including a tap outside the rows or a
                // movement beyond the tolerance, closes the menu without a repaint.
                MortgageRefinancingPRO.open = false;
            }
        } else if (x > 0 && x < menuWidth && y > screenHeight - extraHeight && (x > lastTouchX - scrollStep / 2
                && x < lastTouchX + scrollStep / 2 && y > lastTouchY - scrollStep / 2 && y < lastTouchY + scrollStep / 2)) {
            // With the menu closed, a tap on the bottom band within menuWidth opens it with the
            // first row highlighted.
            selectedItem = 1;
            MortgageRefinancingPRO.open = true;
            repaint();
        }
    }

    final void handleKeyAction(int keyCode) {
        // Menu soft keys close the menu
        if (keyCode == -6
                || keyCode == -21
                || keyCode == -202
                || keyCode == 9
                || keyCode == 95) {
            // These key codes are handled as the menu soft key; the same set opens the menu in
            // handleKeyHeld.
            MortgageRefinancingPRO.open = false;
            selectedItem = 1;
            repaint();
            return;
        }
        // DOWN wraps from the last row (5) back to 1 and UP from 1 to 5, each followed by a
        // repaint.
        if (getGameAction(keyCode) == GameCanvas.DOWN) {
            if (selectedItem < menuItemCount) {
                selectedItem++;
            } else {
                selectedItem = 1;
            }
            repaint();
        } else if (getGameAction(keyCode) == GameCanvas.UP) {
            if (selectedItem > 1) {
                selectedItem--;
            } else {
                selectedItem = menuItemCount;
            }
            repaint();
        } else if (getGameAction(keyCode) == GameCanvas.FIRE) {
            // Independent ifs, but selectedItem holds one value, so at most one screen is created
            // per FIRE.
            if (selectedItem == 1) {
                // Mortgage (Back)
                MortgageScreen mor = new MortgageScreen(10);
                MortgageRefinancingPRO.display.setCurrent(mor);
            }
            if (selectedItem == 2) {
                // Help
                HelpScreen hel = new HelpScreen();
                MortgageRefinancingPRO.display.setCurrent(hel);
            }
            if (selectedItem == 3) {
                MainScreen main = new MainScreen();
                MortgageRefinancingPRO.display.setCurrent(main);
            }
            if (selectedItem == 4) {
                // Options
                OptionsCanvas opt = new OptionsCanvas();
                MortgageRefinancingPRO.display.setCurrent(opt);
            }
            if (selectedItem == 5) {
                // Exit
                MortgageRefinancingPRO.exitApp();
            }

            // Runs after any FIRE, leaving the menu closed and the selection back at 1; no repaint
            // is requested here.
            MortgageRefinancingPRO.open = false;
            selectedItem = 1;

        }

    }

    /**
     * Scrolls alert text by scrollStep on UP and DOWN and resolves the alert on FIRE. DOWN moves
     * only while textY exceeds screenHeight - 90. UP moves only while the offset is negative:
     * starting at 10, DOWN gives -20 and UP returns to 10.
     */
    final int handleFireAction(int keyCode, boolean alertDetection) {
        if (getGameAction(keyCode) == GameCanvas.DOWN) {
            if (textY > (screenHeight - 60) - scrollStep) {
                scrollOffset -= scrollStep;
            }
        } else if (getGameAction(keyCode) == GameCanvas.UP) {
            if (scrollOffset < 0) {
                scrollOffset += scrollStep;
            }
        } else if (getGameAction(keyCode) == GameCanvas.FIRE && !alertDetection) {

            // Without alertDetection, FIRE only dismisses the alert and leaves the current screen.
            MortgageRefinancingPRO.alertOnOff = false;

        } else if (getGameAction(keyCode) == GameCanvas.FIRE && alertDetection) {

            // With alertDetection, FIRE also resets MainScreen.updateState to 0 and replaces the
            // screen with a new MortgageScreen.
            MainScreen.updateState = 0;
            MortgageRefinancingPRO.alertOnOff = false;
            MortgageScreen mor = new MortgageScreen(10);
            MortgageRefinancingPRO.display.setCurrent(mor);
        }

        return scrollOffset;
    }

    /**
     * Soft-key codes open the menu here instead of closing it; DOWN scrolls while textY exceeds
     * screenHeight - scrollStep, a less strict limit than in handleFireAction.
     */
    final int handleKeyHeld(int keyCode) {
        // Menu soft keys open the menu
        if (keyCode == -6
                || keyCode == -21
                || keyCode == -202
                || keyCode == 9
                || keyCode == 95) {
            MortgageRefinancingPRO.open = true;
            repaint();

        } else if (getGameAction(keyCode) == GameCanvas.DOWN) {
            if (textY > (screenHeight - scrollStep)) {
                scrollOffset -= scrollStep;
            }
        } else if (getGameAction(keyCode) == GameCanvas.UP) {
            if (scrollOffset < 0) {
                scrollOffset += scrollStep;
            }
        }

        return scrollOffset;
    }

    /**
     * Left empty, so this canvas paints nothing by itself; the draw helpers below draw into
     * whatever Graphics their callers pass.
     */
    public void paint(Graphics g) {
    }

    /**
     * Draws a 20-row gradient title band from y 0, extended downward in its last color when
     * extraHeight exceeds 20, then a matching bottom band and the white title and "Menu" labels.
     */
    final void drawMenuScreen(Graphics g, int w, int h, int maxMenuItems, int selectedMenuItem, int scheme) {

        // title
        g.setColor(0xbbb2e5);
        g.drawLine(0, 0, w, 0);
        g.setColor(0xb9afe4);
        g.drawLine(0, 1, w, 1);
        g.setColor(0xb1a6e0);
        g.drawLine(0, 2, w, 2);
        g.setColor(0xa99dde);
        g.drawLine(0, 3, w, 3);
        g.setColor(0xa396db);
        g.drawLine(0, 4, w, 4);
        g.setColor(0x9b8dd9);
        g.drawLine(0, 5, w, 5);
        g.setColor(0x9587d6);
        g.drawLine(0, 6, w, 6);
        g.setColor(0x907fd3);
        g.drawLine(0, 7, w, 7);
        g.setColor(0x6955c6);
        g.drawLine(0, 8, w, 8);
        g.setColor(0x705cc8);
        g.drawLine(0, 9, w, 9);
        g.setColor(0x7462ca);
        g.drawLine(0, 10, w, 10);
        g.setColor(0x7764cb);
        g.drawLine(0, 11, w, 11);
        g.setColor(0x7b68cd);
        g.drawLine(0, 12, w, 12);
        g.setColor(0x806ece);
        g.drawLine(0, 13, w, 13);
        g.setColor(0x8472cf);
        g.drawLine(0, 14, w, 14);
        g.setColor(0x8675d0);
        g.drawLine(0, 15, w, 15);
        g.setColor(0x8b7bd2);
        g.drawLine(0, 16, w, 16);
        g.setColor(0x8e7ed3);
        g.drawLine(0, 17, w, 17);
        g.setColor(0x9182d5);
        g.drawLine(0, 18, w, 18);
        g.setColor(0x9384d6);
        g.drawLine(0, 19, w, 19);
        // Fills rows 20 up to extraHeight - 1 in the color still set from row 19, so the title
        // band is extraHeight rows tall.
        if (extraHeight > 20) {
            for (int i = 20; i < extraHeight; i++) {
                g.drawLine(0, i + 0, w, i + 0);
            }
        }

        int alfa = 0;
        if (extraHeight > 20) {
            // menu
            alfa = h - extraHeight;
            g.setColor(0x9384d6);
            // The loop runs extraHeight - 19 times and leaves alfa at h - 19: for extraHeight 30
            // and h 320 it fills rows 290 to 300, and the gradient then starts at row 301.
            for (int i = alfa - 1; i < h - 20; i++) {
                g.drawLine(0, alfa, w, alfa);
                alfa++;
            }
        } else {
            // With the default 20-row band, the gradient starts 20 rows above h.
            alfa = h - 20;
        }
        // menu bar
        g.setColor(0x9384d6);
        // The bottom gradient mirrors the title gradient in reverse order.
        g.drawLine(0, alfa, w, alfa);
        g.setColor(0x9384d6);
        g.drawLine(0, alfa + 1, w, alfa + 1);
        g.setColor(0x9182d5);
        g.drawLine(0, alfa + 2, w, alfa + 2);
        g.setColor(0x8e7ed3);
        g.drawLine(0, alfa + 3, w, alfa + 3);
        g.setColor(0x8b7bd2);
        g.drawLine(0, alfa + 4, w, alfa + 4);
        g.setColor(0x8675d0);
        g.drawLine(0, alfa + 5, w, alfa + 5);
        g.setColor(0x8472cf);
        g.drawLine(0, alfa + 6, w, alfa + 6);
        g.setColor(0x806ece);
        g.drawLine(0, alfa + 7, w, alfa + 7);
        g.setColor(0x7b68cd);
        g.drawLine(0, alfa + 8, w, alfa + 8);
        g.setColor(0x7764cb);
        g.drawLine(0, alfa + 9, w, alfa + 9);
        g.setColor(0x7462ca);
        g.drawLine(0, alfa + 10, w, alfa + 10);
        g.setColor(0x705cc8);
        g.drawLine(0, alfa + 11, w, alfa + 11);
        g.setColor(0x6955c6);
        g.drawLine(0, alfa + 12, w, alfa + 12);
        g.setColor(0x907fd3);
        g.drawLine(0, alfa + 13, w, alfa + 13);
        g.setColor(0x9587d6);
        g.drawLine(0, alfa + 14, w, alfa + 14);
        g.setColor(0x9b8dd9);
        g.drawLine(0, alfa + 15, w, alfa + 15);
        g.setColor(0xa396db);
        g.drawLine(0, alfa + 16, w, alfa + 16);
        g.setColor(0xa99dde);
        g.drawLine(0, alfa + 17, w, alfa + 17);
        g.setColor(0xb1a6e0);
        g.drawLine(0, alfa + 18, w, alfa + 18);
        g.setColor(0xb9afe4);
        g.drawLine(0, alfa + 19, w, alfa + 19);

        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));

        // Centers a row-high label in the band: extraHeight 30 and rowHeight 20 give y 5.
        int titlePosition = (extraHeight / 2 - (rowHeight / 2));
        // Same offset measured up from screenHeight and used with a BOTTOM anchor: 320 - 5 = 315.
        int menuPosition = ((screenHeight) - (extraHeight / 2 - (rowHeight / 2)));

        // Title or MR PRO
        int stringWidth = g.getFont().stringWidth("Mortgage Refinancing PRO");
        // Falls back to the short title when the full title is not narrower than the width.
        if (stringWidth < w) {
            g.drawString("Mortgage Refinancing PRO", w / 2, titlePosition, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawString("MR PRO", w / 2, titlePosition, Graphics.TOP | Graphics.HCENTER);
        }

        g.drawString("Menu", 0, menuPosition, Graphics.BOTTOM | Graphics.LEFT);
        // The center label shows when the menu is open or selectedMenuItem is within
        // 1..maxMenuItems; scheme 1 shows "Ok", any other scheme "< >".
        if (MortgageRefinancingPRO.open || selectedMenuItem > 0 && selectedMenuItem <= maxMenuItems) {
            if (scheme == 1) {
                g.drawString("Ok", w / 2, menuPosition, Graphics.BOTTOM | Graphics.HCENTER);
            } else {
                g.drawString("< >", w / 2, menuPosition, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
    }

    /**
     * Draws a small downward-pointing triangle (rows 5, 3 and 1 pixels wide) with its top edge 10
     * pixels above y - extraHeight and its left edge 12 pixels left of w.
     */
    static void drawScrollMarkerTop(Graphics g, int y, int w) {

        int Y = y - extraHeight;
        g.setColor(0x8776d1);
        g.drawLine(w - 12, Y - 10, w - 8, Y - 10);
        g.drawLine(w - 11, Y - 9, w - 9, Y - 9);
        g.drawLine(w - 10, Y - 8, w - 10, Y - 8);
    }

    /**
     * Draws an upward-pointing triangle whose tip is 5 and base 7 pixels below y + extraHeight.
     */
    static void drawScrollMarkerBottom(Graphics g, int y, int w) {
        g.setColor(0x8776d1);
        g.drawLine(w - 12, y + extraHeight + 7, w - 8, y + extraHeight + 7);
        g.drawLine(w - 11, y + extraHeight + 6, w - 9, y + extraHeight + 6);
        g.drawLine(w - 10, y + extraHeight + 5, w - 10, y + extraHeight + 5);
    }

    static void drawLogo(Graphics g, int w, int y) {
        // Horizontally centered, with its top extraHeight below y so it sits under the title band.
        g.drawImage(logoImage, w / 2, y + extraHeight, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Dims the screen, draws a white box inset 30 pixels at the sides and 60 at top and bottom,
     * then the wrapped bold and plain text, a gradient header over the top of the box, the
     * headline, an icon and scroll markers.
     */
    final void drawAlertDialog(Graphics g, int scrollOffset, String Headline, String Body1, String Body2) {
        // This orange is used only by the outline drawn at -1, -1 just after the overlay.
        g.setColor(0xfa9102);
        int tmpW = this.getWidth();
        int tmpH = screenHeight;
        // Allocated on every call at width times screenHeight, unlike drawMainMenu, which reuses a
        // buffer of the right size.
        rgbBuffer = new int[tmpW * tmpH];
        for (int i = 0; i < rgbBuffer.length; i++) {
            rgbBuffer[i] = 0x9f000000;
        }

        // processAlpha is true, so the 0x9f alpha blends the black over the current screen.
        g.drawRGB(rgbBuffer, 0, tmpW, 0, 0, tmpW, tmpH, true);
        g.drawRect(-1, -1, tmpW, tmpH);

        // Draw dialog frame
        g.setColor(0xffffff); // white background for dialog box
        // For a 240 by 320 screen the box runs from (30, 60) and is 180 by 200.
        g.fillRect(30, 60, tmpW - 60, tmpH - 120);
        g.setColor(0x000000); // black border for dialog
        g.drawRect(30, 60, tmpW - 60, tmpH - 120);

        // Text settings
        g.setColor(0x000000); // black text
        // Clip the region for text to fit inside the dialog box
        width = this.getWidth();
        // The clip stays set when this method returns, so later drawing on the same Graphics is
        // limited to the dialog interior until the caller changes it.
        g.setClip(31, 61, width - 60, screenHeight - 120);
        // Draw the text within the box (supports scrolling)
        textY = 61 + scrollOffset + extraHeight;
        // The second call reads textY after the first call has set it, so Body2 starts on the line
        // right after Body1.
        drawWrappedText(g, 33, textY, 1, Body1); // in bold
        drawWrappedText(g, 33, textY, 0, Body2);

        // draw cap
        g.setColor(0xbbb2e5);
        // The header is drawn after the text so lines scrolled above the text start are covered by
        // it.
        g.drawLine(31, 61, width - 30, 61);
        g.setColor(0xb9afe4);
        g.drawLine(31, 62, width - 30, 62);
        g.setColor(0xb1a6e0);
        g.drawLine(31, 63, width - 30, 63);
        g.setColor(0xa99dde);
        g.drawLine(31, 64, width - 30, 64);
        g.setColor(0xa396db);
        g.drawLine(31, 65, width - 30, 65);
        g.setColor(0x9b8dd9);
        g.drawLine(31, 66, width - 30, 66);
        g.setColor(0x9587d6);
        g.drawLine(31, 67, width - 30, 67);
        g.setColor(0x907fd3);
        g.drawLine(31, 68, width - 30, 68);
        g.setColor(0x6955c6);
        g.drawLine(31, 69, width - 30, 69);
        g.setColor(0x705cc8);
        g.drawLine(31, 70, width - 30, 70);
        g.setColor(0x7462ca);
        g.drawLine(31, 71, width - 30, 71);
        g.setColor(0x7764cb);
        g.drawLine(31, 72, width - 30, 72);
        g.setColor(0x7b68cd);
        g.drawLine(31, 73, width - 30, 73);
        g.setColor(0x806ece);
        g.drawLine(31, 74, width - 30, 74);
        g.setColor(0x8472cf);
        g.drawLine(31, 75, width - 30, 75);
        g.setColor(0x8675d0);
        g.drawLine(31, 76, width - 30, 76);
        g.setColor(0x8b7bd2);
        g.drawLine(31, 77, width - 30, 77);
        g.setColor(0x8e7ed3);
        g.drawLine(31, 78, width - 30, 78);
        g.setColor(0x9182d5);
        g.drawLine(31, 79, width - 30, 79);
        g.setColor(0x9384d6);
        g.drawLine(31, 80, width - 30, 80);
        // Extends the header to extraHeight rows in its last color, matching the title band
        // height.
        if (extraHeight > 20) {
            for (int i = 20; i < extraHeight; i++) {
                g.drawLine(31, i + 61, width - 30, i + 61);
            }

        }

        // Draw Headline Logo
        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));

        // Centers the headline vertically inside the header, using the same formula as the title
        // band.
        int titlePosition = 61 + (extraHeight / 2 - (rowHeight / 2));

        // Title
        int stringWidth = g.getFont().stringWidth(Headline);
        // A headline that does not fit within width minus 62 is replaced by "Alert".
        if (stringWidth < width - 62) {
            g.drawString(Headline, 35, titlePosition, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString("Alert", 35, titlePosition, Graphics.TOP | Graphics.LEFT);
        }
        // Logo
        Image alertIcon;
        try {
            // The icon is loaded from the resource on every call; a load failure only skips the
            // icon.
            alertIcon = Image.createImage("/image/alert.png");
            int imgH = alertIcon.getHeight();
            // Centers the icon vertically in the header band: a 16-pixel icon with extraHeight 30
            // gets offset 7.
            int yOffset = (extraHeight / 2 - (imgH / 2));
            g.drawImage(alertIcon, width - 50, 61 + yOffset, Graphics.TOP | Graphics.LEFT);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Scroll markers
        if (scrollOffset < 0) {
            // When the text is scrolled down (negative offset), an upward marker appears just
            // below the header, at 61 + extraHeight + 5 to 7.
            drawScrollMarkerBottom(g, 61, getWidth() - 25);
        }
        // When text still extends below, with the limit at screenHeight - 65, a downward marker
        // appears near the bottom of the box.
        if (textY > screenHeight - 35 - scrollStep) {
            drawScrollMarkerTop(g, screenHeight - 35, getWidth() - 25);
        }

    }

    /**
     * Draws a caption band from x 50 to width - 50, the white caption centered in it, and, if
     * textBox is set, rounded blue outlines around it.
     */
    final void drawDialogBox(Graphics g, int Y, boolean textBox, String caption) {
        width = this.getWidth();

        // draw cap
        g.setColor(0x7d67cc);
        // The first row and the last row are one pixel shorter at each end, which rounds the
        // band's corners.
        g.drawLine(51, Y, width - 51, Y);
        g.setColor(0x7d67cc);
        g.drawLine(50, Y + 1, width - 50, Y + 1);
        g.setColor(0x7861ca);
        g.drawLine(50, Y + 2, width - 50, Y + 2);
        g.setColor(0x745cc8);
        g.drawLine(50, Y + 3, width - 50, Y + 3);
        g.setColor(0x745cc8);
        g.drawLine(50, Y + 4, width - 50, Y + 4);
        g.setColor(0x7058c7);
        g.drawLine(50, Y + 5, width - 50, Y + 5);
        g.setColor(0x7058c7);
        g.drawLine(50, Y + 6, width - 50, Y + 6);
        g.setColor(0x6b52c5);
        g.drawLine(50, Y + 7, width - 50, Y + 7);
        g.setColor(0x6b52c5);
        g.drawLine(50, Y + 8, width - 50, Y + 8);
        g.setColor(0x674dc3);
        g.drawLine(50, Y + 9, width - 50, Y + 9);
        g.setColor(0x674dc3);
        g.drawLine(50, Y + 10, width - 50, Y + 10);
        g.setColor(0x6248c1);
        g.drawLine(50, Y + 11, width - 50, Y + 11);
        g.setColor(0x6248c1);
        g.drawLine(50, Y + 12, width - 50, Y + 12);
        g.setColor(0x5e43c0);
        g.drawLine(50, Y + 13, width - 50, Y + 13);
        g.setColor(0x5e43c0);
        g.drawLine(50, Y + 14, width - 50, Y + 14);
        g.setColor(0x5e43c0);
        g.drawLine(50, Y + 15, width - 50, Y + 15);
        g.setColor(0x5e43c0);
        g.drawLine(50, Y + 16, width - 50, Y + 16);
        g.setColor(0x5e43c0);
        g.drawLine(50, Y + 17, width - 50, Y + 17);
        g.setColor(0x5e43c0);
        g.drawLine(50, Y + 18, width - 50, Y + 18);
        // When extraHeight exceeds 20 the band is extraHeight rows tall: for 24, rows 19 to 22 are
        // full width and row 23 is the inset last row; otherwise it stays 20 rows.
        if (extraHeight > 20) {
            g.setColor(0x5e43c0);
            g.drawLine(50, Y + 19, width - 50, Y + 19);
            int i = 20;
            for (i = 20; i < extraHeight - 1; i++) {
                g.drawLine(50, Y + i, width - 50, Y + i);
            }
            g.drawLine(51, Y + i, width - 51, Y + i);
        } else {
            g.setColor(0x5e43c0);
            g.drawLine(51, Y + 19, width - 51, Y + 19);
        }

        // Vertically centers a row-high caption using the same formula as the title band.
        int captionY = Y + (extraHeight / 2 - (rowHeight / 2));

        g.setColor(0xffffff);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));

        g.drawString(caption, width / 2, captionY, Graphics.TOP | Graphics.HCENTER);

        // draw rectangle
        if (textBox) {
            // drawing the rect
            g.setColor(0xa8e0f0);
            // The outlines step outward by one pixel each, from dark blue at the band's edge to
            // light blue three pixels out; the final two light rectangles draw the outer edge at
            // two heights.
            g.drawRoundRect(50 - 3, Y - 3, width - 100 + 6, extraHeight + 6, 12, 14);
            g.setColor(0x189cc0);
            g.drawRoundRect(50, Y, width - 100, extraHeight, 6, 8);
            g.setColor(0x50c4f0);
            g.drawRoundRect(50 - 1, Y - 1, width - 100 + 2, extraHeight + 2, 8, 10);
            g.setColor(0xa8e0f0);
            g.drawRoundRect(50 - 2, Y - 2, width - 100 + 4, extraHeight + 4, 10, 12);
            // 3D
            g.setColor(0xa8e0f0);
            g.drawRoundRect(50 - 3, Y - 3, width - 100 + 6, extraHeight + 5, 12, 14);
            g.drawRoundRect(50 - 3, Y - 3, width - 100 + 6, extraHeight + 6, 12, 14);
        }

    }

    /**
     * Draws a left-aligned highlight band from x 0 to rw: 13 gradient rows, then flat color up to
     * rwb rows in total. drawMainMenu uses it with menuWidth and rowHeight.
     */
    final void drawGradientBand(Graphics g, int Y, int rw, int rwb) {
        width = this.getWidth();

        // draw cap
        g.setColor(0x7e68cd);
        g.drawLine(0, Y, rw, Y);
        g.setColor(0x7d67cc);
        g.drawLine(0, Y + 1, rw, Y + 1);
        g.setColor(0x7761ca);
        g.drawLine(0, Y + 2, rw, Y + 2);
        g.setColor(0x745cc8);
        g.drawLine(0, Y + 3, rw, Y + 3);
        g.setColor(0x745cc8);
        g.drawLine(0, Y + 4, rw, Y + 4);
        g.setColor(0x7058c7);
        g.drawLine(0, Y + 5, rw, Y + 5);
        g.setColor(0x7058c7);
        g.drawLine(0, Y + 6, rw, Y + 6);
        g.setColor(0x6b52c5);
        g.drawLine(0, Y + 7, rw, Y + 7);
        g.setColor(0x6b52c5);
        g.drawLine(0, Y + 8, rw, Y + 8);
        g.setColor(0x674dc3);
        g.drawLine(0, Y + 9, rw, Y + 9);
        g.setColor(0x674dc3);
        g.drawLine(0, Y + 10, rw, Y + 10);
        g.setColor(0x6248c1);
        g.drawLine(0, Y + 11, rw, Y + 11);
        g.setColor(0x5e43c0);
        g.drawLine(0, Y + 12, rw, Y + 12);
        g.setColor(0x5e43c0);
        // For rwb above 13 the band is exactly rwb rows (the loop ends at rwb - 2 and the row
        // after it is drawn separately); for 13 or less it is always 13 rows, whatever rwb is.
        if (rwb > 13) {
            g.setColor(0x5e43c0);
            g.drawLine(0, Y + 12, rw, Y + 12);
            int i = 13;
            for (i = 13; i < rwb - 1; i++) {
                g.drawLine(0, Y + i, rw, Y + i);
            }
            g.drawLine(0, Y + i, rw, Y + i);
        } else {
            g.setColor(0x5e43c0);
            g.drawLine(0, Y + 12, rw, Y + 12);

        }

    }

    /**
     * The outline's left edge is 10 and its arc sizes are constants in every case;
     * activeAppearance picks one of four styles, and any other value draws nothing.
     */
    static void drawButton(Graphics g, int X, int Y, int _width, int rowHeight, int arcWidth, int arcHeight, int activeAppearance) {
        switch (activeAppearance) {
        // Four rounded rectangles, each one pixel larger on every side, from dark to light blue.
        case 1:
            // Layered outline
            g.setColor(0x189cc0);
            g.drawRoundRect(10, Y, _width, rowHeight, 6, 8);
            g.setColor(0x50c4f0);
            g.drawRoundRect(10 - 1, Y - 1, _width + 2, rowHeight + 2, 8, 10);
            g.setColor(0xa8e0f0);
            g.drawRoundRect(10 - 2, Y - 2, _width + 4, rowHeight + 4, 10, 12);
            g.setColor(0xa8e0f0);
            g.drawRoundRect(10 - 3, Y - 3, _width + 6, rowHeight + 6, 12, 14);
            break;

        // A grey outline with a black outline one pixel wider and taller on top of it.
        case 2:
            // Flat outline
            g.setColor(0xd0d4d0);
            g.drawRoundRect(10, Y, _width, rowHeight, 6, 8);
            // Outline
            g.setColor(0);
            g.drawRoundRect(10, Y, _width + 1, rowHeight + 1, 6, 8);
            break;

        case 3:
            // Layered outline with side arrows
            g.setColor(0x189cc0);
            g.drawRoundRect(10, Y, _width, rowHeight, 6, 8);
            g.setColor(0x50c4f0);
            g.drawRoundRect(10 - 1, Y - 1, _width + 2, rowHeight + 2, 8, 10);
            g.setColor(0xa8e0f0);
            g.drawRoundRect(10 - 2, Y - 2, _width + 4, rowHeight + 4, 10, 12);
            g.setColor(0xa8e0f0);
            g.drawRoundRect(10 - 3, Y - 3, _width + 6, rowHeight + 6, 12, 14);

            // Left arrow: vertical lines from x 24 (8 pixels tall) to x 21 (2 pixels), so it
            // points left.
            g.setColor(0x8776d1);
            g.drawLine(24, Y + rowHeight / 2 - 3, 24, Y + rowHeight / 2 + 4);
            g.drawLine(23, Y + rowHeight / 2 - 2, 23, Y + rowHeight / 2 + 3);
            g.drawLine(22, Y + rowHeight / 2 - 1, 22, Y + rowHeight / 2 + 2);
            g.drawLine(21, Y + rowHeight / 2 - 0, 21, Y + rowHeight / 2 + 1);

            // Right arrow mirrored at _width - 4 to _width - 1, pointing right.
            g.drawLine(_width - 4, Y + rowHeight / 2 - 3, _width - 4, Y + rowHeight / 2 + 4);
            g.drawLine(_width - 3, Y + rowHeight / 2 - 2, _width - 3, Y + rowHeight / 2 + 3);
            g.drawLine(_width - 2, Y + rowHeight / 2 - 1, _width - 2, Y + rowHeight / 2 + 2);
            g.drawLine(_width - 1, Y + rowHeight / 2 - 0, _width - 1, Y + rowHeight / 2 + 1);

            break;

        // Flat outline of case 2 plus the same pair of side arrows as case 3.
        case 4:
            // Flat outline with side arrows
            g.setColor(0xd0d4d0);
            g.drawRoundRect(10, Y, _width, rowHeight, 6, 8);
            // Outline
            g.setColor(0);
            g.drawRoundRect(10, Y, _width + 1, rowHeight + 1, 6, 8);

            // triangles
            g.setColor(0x8776d1);
            g.drawLine(24, Y + rowHeight / 2 - 3, 24, Y + rowHeight / 2 + 4);
            g.drawLine(23, Y + rowHeight / 2 - 2, 23, Y + rowHeight / 2 + 3);
            g.drawLine(22, Y + rowHeight / 2 - 1, 22, Y + rowHeight / 2 + 2);
            g.drawLine(21, Y + rowHeight / 2 - 0, 21, Y + rowHeight / 2 + 1);

            g.drawLine(_width - 4, Y + rowHeight / 2 - 3, _width - 4, Y + rowHeight / 2 + 4);
            g.drawLine(_width - 3, Y + rowHeight / 2 - 2, _width - 3, Y + rowHeight / 2 + 3);
            g.drawLine(_width - 2, Y + rowHeight / 2 - 1, _width - 2, Y + rowHeight / 2 + 2);
            g.drawLine(_width - 1, Y + rowHeight / 2 - 0, _width - 1, Y + rowHeight / 2 + 1);
            break;

        default:
            break;
        }

    }

    /**
     * Dims everything above the bottom band, then draws the five-row menu block directly above
     * that band, the highlight band on the selected row, and the row labels.
     */
    final void drawMainMenu(Graphics g) {
        // MENU
        g.setColor(0x826dce);

        int tmpW = this.getWidth();
        // The +1 makes the dimmed area include the row at screenHeight - extraHeight.
        int tmpH = (screenHeight - extraHeight) + 1;
        // The shared buffer is reallocated only when its size differs, and is refilled on every
        // call because drawAlertDialog may have left one of another size.
        if (rgbBuffer == null || rgbBuffer.length != tmpW * tmpH) {
            rgbBuffer = new int[tmpW * tmpH];
        }
        for (int i = 0; i < rgbBuffer.length; i++) {
            rgbBuffer[i] = 0x9f000000;
        }

        g.drawRGB(rgbBuffer, 0, tmpW, 0, 0, tmpW, tmpH, true);
        g.drawRect(-1, -1, tmpW, tmpH);

        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));

        // Draw menu border
        menuBlockHeight = rowHeight * menuItemCount;
        // menu width
        menuWidth = (g.getFont().stringWidth("Calculate")) + 10;
        // menuWidth is set just above from the width of "Calculate" plus 10; it and
        // menuBlockHeight are the values the touch hit tests read later.
        g.setColor(0xcac1ea);
        g.fillRect(0, screenHeight - menuBlockHeight - extraHeight, menuWidth, menuBlockHeight);
        g.setColor(0x826dce);
        g.drawRect(0, screenHeight - menuBlockHeight - extraHeight, menuWidth, menuBlockHeight);

        // draw selected Item
        g.setColor(0xff0000);
        int menuTop;
        // All three branches give top + rowHeight * (selectedItem - 1): for screenHeight 320,
        // extraHeight 20, rowHeight 20 and selectedItem 4, top is 200 and the band is at 260.
        if (selectedItem == 1) {
            menuTop = screenHeight - menuBlockHeight - extraHeight;
        } else if (selectedItem == 2) {
            menuTop = screenHeight - menuBlockHeight - extraHeight + rowHeight;
        } else {
            menuTop = screenHeight - menuBlockHeight - extraHeight + rowHeight * (selectedItem - 1);
        }
        // Drawn before the labels so the text lands on top of the band.
        drawGradientBand(g, menuTop, menuWidth, rowHeight);
        g.setColor(0x000000);

        // Back
        g.drawString("Back", 2, screenHeight - menuBlockHeight - extraHeight, Graphics.TOP | Graphics.LEFT);
        // Help
        g.drawString("Help", 2, screenHeight - menuBlockHeight - extraHeight + rowHeight, Graphics.TOP | Graphics.LEFT);
        // Info
        g.drawString("Info", 2, screenHeight - menuBlockHeight - extraHeight + (rowHeight << 1), Graphics.TOP | Graphics.LEFT);
        // Options
        g.drawString("Options", 2, screenHeight - menuBlockHeight - extraHeight + rowHeight * 3, Graphics.TOP | Graphics.LEFT);
        // Exit
        g.drawString("Exit", 2, screenHeight - menuBlockHeight - extraHeight + (rowHeight << 2), Graphics.TOP | Graphics.LEFT);

        // Highlight the selected item

        switch (selectedItem) {
        // All labels are first drawn black; the selected one is then redrawn in white over the
        // band. A selectedItem outside 1..5 gets no white label.
        case 1:
            g.setColor(0xffffff);
            g.drawString("Back", 2, screenHeight - menuBlockHeight - extraHeight, Graphics.TOP | Graphics.LEFT);
            break;
        case 2:
            g.setColor(0xffffff);
            g.drawString("Help", 2, screenHeight - menuBlockHeight - extraHeight + rowHeight, Graphics.TOP | Graphics.LEFT);
            break;
        case 3:
            g.setColor(0xffffff);
            g.drawString("Info", 2, screenHeight - menuBlockHeight - extraHeight + (rowHeight << 1), Graphics.TOP | Graphics.LEFT);
            break;
        case 4:
            g.setColor(0xffffff);
            g.drawString("Options", 2, screenHeight - menuBlockHeight - extraHeight + rowHeight * 3, Graphics.TOP | Graphics.LEFT);
            break;
        case 5:
            g.setColor(0xffffff);
            g.drawString("Exit", 2, screenHeight - menuBlockHeight - extraHeight + (rowHeight << 2), Graphics.TOP | Graphics.LEFT);
            break;
        default:
            break;
        }

    }

    /**
     * Draws text from (x, y) wrapped at spaces and newlines into lines that fit, and returns the y
     * below the last line, also stored in textY. Style 0 (Font.STYLE_PLAIN) selects a plain
     * monospace font and style 1 (Font.STYLE_BOLD) a bold proportional one; any other style keeps
     * the current font. Empty text draws nothing and returns y.
     */
    public final int drawWrappedText(Graphics g, int x, int y, int style, String text) {
        // Set up font
        if (style == Font.STYLE_PLAIN) {
            g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, MortgageRefinancingPRO.fontSize));
        }
        if (style == Font.STYLE_BOLD) {
            g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
        }

        g.setColor(0x000000);
        font = g.getFont();
        this.text = text;
        textLength = this.text.length();
        // The margin is x on both sides: x 33 on a 240-pixel-wide screen leaves 174 pixels.
        maxLineWidth = this.getWidth() - (x << 1); // Width of the screen with padding

        lineStart = 0;
        segmentStart = 0;
        int lineHeight = font.getHeight();
        g.setFont(font);

        // Each pass draws one line. Example, where "ab cd" fits and "ab cd ef" does not: the inner
        // loop records spaces at 2 and 5, stops when "ab cd ef" is too wide, the next line starts
        // after the space at 5, and "ab cd" is drawn; the second pass draws "ef".
        while (lineStart < textLength) {
            int textLen = text.length();
            int lastSpacePos = -1;
            int currentPos = findLineBreak(lineStart);  // Find the next break point (space or newline)

            // Check the width of the current line
            String currentLine = this.text.substring(lineStart, currentPos);
            int lineWidth = font.stringWidth(currentLine);

            // Ensure the line fits within the max width
            while (currentPos < textLength && lineWidth <= maxLineWidth) {
                // Grows the candidate line one word at a time, remembering the last space; a
                // newline ends the line at once.
                if (this.text.charAt(currentPos) == ' ') {
                    lastSpacePos = currentPos;
                } else if (this.text.charAt(currentPos) == '\n') {
                    lastSpacePos = currentPos;
                    break;
                }
                currentPos++;
                if (currentPos < textLength) {
                    currentPos = findLineBreak(currentPos);
                    currentLine = this.text.substring(lineStart, currentPos);
                    lineWidth = font.stringWidth(currentLine);
                }
            }

            // Choose where the next line starts
            if (currentPos == textLength && lineWidth <= maxLineWidth) {
                // The rest of the text fits, so the remaining text becomes this last line.
                lineStart = currentPos;
            } else {
                // A space right at the line start is skipped by one character.
                if (lastSpacePos == lineStart) {
                    lineStart++;
                } else {
                    // With no space to break at, the line ends at currentPos, so a single word
                    // wider than maxLineWidth is drawn whole and can run past the margin.
                    if (lastSpacePos < lineStart) {
                        lineStart = currentPos;
                    } else {
                        lineStart = lastSpacePos;
                    }
                }
            }
            int k = lineStart;

            // Ensure the substring is within bounds
            String line = null;
            // The line runs from segmentStart to the chosen break; one space or newline that
            // follows is skipped so the next line does not begin with it.
            if (segmentStart < textLen && k <= textLen) {
                line = text.substring(segmentStart, k);  // this is the current line just created
                segmentStart = k;  // for next read
                if (text.length() > segmentStart) {
                    if ((text.charAt(segmentStart) == '\n') || (text.charAt(segmentStart) == ' ')) {
                        lineStart++;
                        segmentStart++;
                    }
                }
            }
            // Trimmed, so any remaining leading or trailing spaces do not shift the text.
            g.drawString(line.trim(), x, y, Graphics.TOP | Graphics.LEFT);
            y = y + lineHeight;
        }
        // Stored so drawAlertDialog's next call and the scroll handlers can read where the text
        // ended.
        textY = y;
        return textY;
    }

    // Helper method to find the next line break (either space or newline)
    private int findLineBreak(int start) {
        // Returns the index of the first space or newline at or after start, or textLength when
        // neither appears.
        int spacePos = text.indexOf(' ', start);
        int newlinePos = text.indexOf('\n', start);

        // If no break is found, return the end of the text
        if (spacePos == -1) {
            spacePos = textLength;
        }
        if (newlinePos == -1) {
            newlinePos = textLength;
        }

        // Return the smallest position
        return Math.min(spacePos, newlinePos);
    }

}
