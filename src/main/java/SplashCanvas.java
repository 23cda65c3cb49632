/*
 * Splash screen that loads the logo images and, on show, reads the date and stored settings into
 * static fields of MortgageRefinancingPRO, including trial flags derived from a date saved on
 * first run. showNotify schedules a SplashRepaintTask, and each paint advances slideX by slideStep
 * and draws diagonal lines, the centred logo and the rotating logo below it. Once slideX passes
 * the width minus baseX, the timer is cancelled and the display switches to a MortgageScreen.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas {

    /**
     * Cancelled by paint when the slide ends.
     */
    private Timer timer = new Timer();
    /**
     * slideX 0 marks the first paint, which sets up the scaling, the step and baseX.
     */
    private int slideX = 0;
    private int baseX = 0;
    /**
     * Width divided by 55 in integer arithmetic, then widened; width 240 gives 4.0.
     */
    private float slideStep;

    SplashCanvas(MortgageRefinancingPRO midlet) {
        try {
            MortgageRefinancingPRO.logoSplash = Image.createImage("/image/logo.png");

            // Carica anche il logo rotante per averlo pronto
            MortgageRefinancingPRO.logoRotante = Image.createImage("/image/logoRotante.png");
            // hLogoRotante holds the rotating logo's width; paint subtracts half of it to centre
            // that logo.
            MortgageRefinancingPRO.hLogoRotante = MortgageRefinancingPRO.logoRotante.getWidth();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys are ignored while the splash shows.
     */
    protected final void keyPressed(int keyCode) {
    }

    protected final void showNotify() {
        timer.schedule(new SplashRepaintTask(this), 1);
        // Today's year, zero-based month and day of month.
        MortgageRefinancingPRO.calendar = Calendar.getInstance();
        MortgageRefinancingPRO.calendar.setTime(new Date());
        MortgageRefinancingPRO.calendarField = MortgageRefinancingPRO.calendar.get(Calendar.YEAR);
        MortgageRefinancingPRO.calendarValue = MortgageRefinancingPRO.calendar.get(Calendar.MONTH);
        MortgageRefinancingPRO.calendarIndex = MortgageRefinancingPRO.calendar.get(Calendar.DATE);

        String stato = SettingsStore.loadSetting("activation");
        // An activated install skips the trial check, leaving the firstTime flags as they are.
        if (stato.equals("1")) {
            MortgageRefinancingPRO.active = true;
        } else {
            String primoAvvio = SettingsStore.loadSetting("primoAvvio");
            // First run only: save today's date, preset font option 2 on devices with pointer
            // motion, then set primoAvvio so this block does not run again.
            if (!primoAvvio.equals("1")) {
                SettingsStore.saveSetting("yearStored", Integer.toString(MortgageRefinancingPRO.calendarField));
                SettingsStore.saveSetting("monthStored", Integer.toString(MortgageRefinancingPRO.calendarValue));
                SettingsStore.saveSetting("dayStored", Integer.toString(MortgageRefinancingPRO.calendarIndex));

                try {
                    if (this.hasPointerEvents() && this.hasPointerMotionEvents()) {
                        SettingsStore.saveSetting("options", "2");
                    }
                } catch (Exception e) {
                }
                SettingsStore.saveSetting("primoAvvio", "1");
            }

            // calendarHour, calendarMinute and calendarSecond receive the stored year, month and
            // day.
            MortgageRefinancingPRO.calendarHour = Integer.parseInt(SettingsStore.loadSetting("yearStored"));
            MortgageRefinancingPRO.calendarMinute = Integer.parseInt(SettingsStore.loadSetting("monthStored"));
            MortgageRefinancingPRO.calendarSecond = Integer.parseInt(SettingsStore.loadSetting("dayStored"));

            // Flags stay true only while the current date is not past the stored day plus 6: a
            // later year or month clears them; with stored day 10 in the same month, day 16 keeps
            // them and day 17 clears them.
            if (MortgageRefinancingPRO.calendarField > MortgageRefinancingPRO.calendarHour) {
                MortgageRefinancingPRO.firstTimeMR = false;
                MortgageRefinancingPRO.firstTimeFP = false;
                MortgageRefinancingPRO.firstTimeFM = false;
                MortgageRefinancingPRO.firstTimeFI = false;
            } else {
                if (MortgageRefinancingPRO.calendarValue > MortgageRefinancingPRO.calendarMinute) {
                    MortgageRefinancingPRO.firstTimeMR = false;
                    MortgageRefinancingPRO.firstTimeFP = false;
                    MortgageRefinancingPRO.firstTimeFM = false;
                    MortgageRefinancingPRO.firstTimeFI = false;
                } else {
                    if (MortgageRefinancingPRO.calendarIndex > MortgageRefinancingPRO.calendarSecond + 6) {
                        MortgageRefinancingPRO.firstTimeMR = false;
                        MortgageRefinancingPRO.firstTimeFP = false;
                        MortgageRefinancingPRO.firstTimeFM = false;
                        MortgageRefinancingPRO.firstTimeFI = false;
                    } else {
                        MortgageRefinancingPRO.firstTimeMR = true;
                        MortgageRefinancingPRO.firstTimeFP = true;
                        MortgageRefinancingPRO.firstTimeFM = true;
                        MortgageRefinancingPRO.firstTimeFI = true;
                    }
                }
            }
        }

        // Same string-to-value mapping and defaults as OptionsCanvas.applySettings, so stored
        // choices take effect before the next screen is shown.
        String optionLoad = SettingsStore.loadSetting("options");
        String touchLoad = SettingsStore.loadSetting("touch");
        String currenLoad = SettingsStore.loadSetting("currency");
        String decSepLoad = SettingsStore.loadSetting("decSep");

        if (optionLoad.equals("2")) {
            MortgageRefinancingPRO.fontSize = Font.SIZE_MEDIUM;
        } else if (optionLoad.equals("3")) {
            MortgageRefinancingPRO.fontSize = Font.SIZE_LARGE;
        } else {
            MortgageRefinancingPRO.fontSize = Font.SIZE_SMALL;
        }

        if (currenLoad.equals("2")) {
            MortgageRefinancingPRO.actualCurrency = "€";
        } else if (currenLoad.equals("3")) {
            MortgageRefinancingPRO.actualCurrency = "£";
        } else if (currenLoad.equals("4")) {
            MortgageRefinancingPRO.actualCurrency = "¥";
        } else {
            MortgageRefinancingPRO.actualCurrency = "$";
        }

        if (decSepLoad.equals("2")) {
            MortgageRefinancingPRO.separator = '.';
            MortgageRefinancingPRO.decimal = ',';
        } else if (decSepLoad.equals("3")) {
            MortgageRefinancingPRO.separator = '-';
            MortgageRefinancingPRO.decimal = '-';
        } else {
            MortgageRefinancingPRO.separator = ',';
            MortgageRefinancingPRO.decimal = '.';
        }

        if (touchLoad.equals("1")) {
            MortgageRefinancingPRO.jumpTouch = 10;
        } else if (touchLoad.equals("3")) {
            MortgageRefinancingPRO.jumpTouch = 30;
        } else {
            MortgageRefinancingPRO.jumpTouch = 20;
        }
    }

    protected final void hideNotify() {
        // Drops the splash logo when hidden; the rotating logo stays loaded.
        MortgageRefinancingPRO.logoSplash = null;
        System.gc();
    }

    public final void paint(Graphics g) {
        if (slideX == 0) {
            // First paint: screens narrower than 193 px get the logo scaled to a maximum width 40
            // px less than the screen, so 176 gives 136.
            slideStep = this.getWidth() / 55;

            if (this.getWidth() < 193) {
                // Usa una larghezza leggermente minore per non toccare i bordi
                int larghezzaMax = this.getWidth() - 40;

                MortgageRefinancingPRO.logoSplash = MortgageRefinancingPRO.scaleImage(
                        MortgageRefinancingPRO.logoSplash,
                        this.getWidth(),
                        this.getHeight(),
                        larghezzaMax,
                        1
                );
            }

            int imgWidth = MortgageRefinancingPRO.logoSplash.getWidth();
            // baseX is the x that centres the logo; width 240 and logo width 100 give 70.
            int centerX = (this.getWidth() / 2) - (imgWidth / 2);

            baseX = centerX; // salva posizione iniziale (col centro allineato)
            slideX = baseX;  // parte da lì

        }

        // Float sum truncated back to int.
        slideX = (int) (slideX + slideStep);

        // Slide ends once slideX exceeds width minus baseX: with width 240, baseX 70 and step 4,
        // slideX goes 74, 78, ... and passes 170 on the 26th paint. Exceptions from the switch are
        // ignored, and this frame is still drawn.
        if (slideX > (this.getWidth() - baseX)) {
            try {
                this.timer.cancel();
                System.gc();
                new MenuCanvas();
                MortgageScreen mr = new MortgageScreen(10);
                MortgageRefinancingPRO.display.setCurrent(mr);
            } catch (Exception e) {
            }
        }

        try {
            int height = this.getHeight();
            int width = this.getWidth();

            final int stepPx = 10;

            // sfondo bianco
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, width, height);

            int screenWidth = getWidth();
            int screenHeight = getHeight();

// Colore di sfondo
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, screenWidth, screenHeight);

// Colore delle linee diagonali
            g.setColor(0xCCCCCC);

// Disegna le linee diagonali
            if (screenHeight > screenWidth) {
                for (int x = 0; x < screenWidth; x += stepPx) {
                    g.drawLine(0, screenWidth - x, x, 0);
                }
                for (int x = 0; x < screenWidth; x += stepPx) {
                    g.drawLine(x, screenHeight, screenWidth, screenHeight - x);
                }
            } else {
                int height2 = height; // altezza schermo
                for (int x = 0; x < height2; x += stepPx) {
                    g.drawLine(0, height2 - x, x, 0);
                }
                int width2 = this.getWidth();
                height2 = this.getHeight();
                for (int x = 0; x < width2; x += stepPx) {
                    g.drawLine(width2 - height2 + x, height2, width2, height2 - x);
                }
            }

            g.drawImage(MortgageRefinancingPRO.logoSplash, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            // The rotating logo is centred horizontally with its top at the bottom edge of the
            // splash logo.
            int logoY = (this.getHeight() / 2) + MortgageRefinancingPRO.logoSplash.getHeight() / 2;
            MortgageRefinancingPRO.drawRotatingLogo(g, (this.getWidth() / 2) - (MortgageRefinancingPRO.hLogoRotante / 2), logoY, this.getWidth(), this.getHeight());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
