/*
 * Shows four settings rows, font size, currency, separator format and touch step, each holding a
 * 1-based option changed within its range by LEFT/RIGHT keys or by taps on a row's left or right
 * half. The constructor reads stored strings from SettingsStore, and applySettings writes every
 * option back and sets the derived globals in MortgageRefinancingPRO. paint lays out the rows and
 * records each row's top y, which the pointer handlers hit-test, so taps act on the last painted
 * layout. The highlighted row is the shared MortgageRefinancingPRO.posizioneCursore, and while
 * MortgageRefinancingPRO.open is true keys go to handleKeyAction.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Layout fields such as extraHeight, rowHeight, screenHeight and scrollStep, and the drawing and
 * input helpers used here, are inherited from MenuCanvas.
 */
final class OptionsCanvas extends MenuCanvas {

    /**
     * Vertical offset applied to all drawn content; starts at 10, is reset to 10 whenever the
     * width changes, and goes negative as paint auto-scrolls down to the highlighted row.
     */
    private int scrollOffset = 10;

    /**
     * Selected option per row, 1-based: font 1..3, currency 1..4, separator 1..3, touch 1..3; the
     * key and tap handlers clamp to these ranges and applySettings ignores values outside them.
     */
    private int fontOption;
    private int currencyOption;
    private int separatorOption;
    private int touchOption;
    /**
     * Canvas width seen by the last paint; 0 until the first paint, it splits taps into left and
     * right halves and sizes each row's button.
     */
    private int lastWidth = 0;
    /**
     * Press position from handleTouchPoint; a drag or release counts as the same point only within
     * half a scrollStep of it on both axes.
     */
    private static int pressX, pressY;
    /**
     * Top y of each option row as drawn by the last paint, scroll included; static, so shared by
     * every instance.
     */
    private static int fontRowY, currencyRowY, separatorRowY, touchRowY;
    /**
     * Selectable rows: 3, or 4 with the touch row; static, so once any instance detects pointer
     * motion support every later one keeps 4.
     */
    private static int rowCount = 3;

    OptionsCanvas() {
        try {
            setFullScreenMode(true);
            // Each new options screen starts with the first row highlighted.
            MortgageRefinancingPRO.posizioneCursore = 1;

            // Own try block so a failing capability query only leaves three rows and the settings
            // still load.
            try {
                if (this.hasPointerEvents() && this.hasPointerMotionEvents()) {
                    rowCount = 4;
                }
            } catch (Exception e) {
            }

            String optionLoad = SettingsStore.loadSetting("options");
            String touchLoad = SettingsStore.loadSetting("touch");
            String currenLoad = SettingsStore.loadSetting("currency");
            String decSepLoad = SettingsStore.loadSetting("decSep");

            // Stored values not listed fall back to a default: option 1 for font, currency and
            // separator, option 2 for touch.
            if (optionLoad.equals("2")) {
                fontOption = 2;
            } else if (optionLoad.equals("3")) {
                fontOption = 3;
            } else {
                fontOption = 1;
            }

            if (currenLoad.equals("2")) {
                currencyOption = 2;
            } else if (currenLoad.equals("3")) {
                currencyOption = 3;
            } else if (currenLoad.equals("4")) {
                currencyOption = 4;
            } else {
                currencyOption = 1;
            }

            if (decSepLoad.equals("2")) {
                separatorOption = 2;
            } else if (decSepLoad.equals("3")) {
                separatorOption = 3;
            } else {
                separatorOption = 1;
            }

            if (touchLoad.equals("1")) {
                touchOption = 1;
            } else if (touchLoad.equals("3")) {
                touchOption = 3;
            } else {
                touchOption = 2;
            }

            loadLogo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadLogo() {
        try {
            // If reading the height throws, the trace is printed and logoHeight keeps its previous
            // value; paint uses it to place the title below the logo.
            logoHeight = logoImage.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void pointerDragged(int x, int y) {
        // Drag tolerance box: with scrollStep 20 and a press at (100,100), x and y must both stay
        // strictly between 90 and 110 for the move to count as no drag.
        boolean samePoint = (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2
                && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2);
        if (!samePoint) {
            // dragScroll returns the new offset for this move.
            scrollOffset = dragScroll(x, y, scrollOffset);
        }
        // With the menu closed, dragging moves the highlight to the row under the finger; y must
        // also be above the bottom extraHeight band of the screen.
        if (MortgageRefinancingPRO.open == false) {
            // font
            if (y > fontRowY && y < fontRowY + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 1;
            }

            // currency
            if (y > currencyRowY && y < currencyRowY + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 2;
            }

            // separatore
            if (y > separatorRowY && y < separatorRowY + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 3;
            }

            // touch
            if (rowCount == 4 && y > touchRowY && y < touchRowY + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 4;
            }
        }
        repaint();

    }

    protected final void pointerPressed(int x, int y) {
        // Pressing only records the touch point and may move the highlight; values change on
        // release.
        int[] ps = handleTouchPoint(x, y);
        pressX = ps[0];
        pressY = ps[1];

        if (MortgageRefinancingPRO.open == false) {
            if (y > fontRowY && y < fontRowY + extraHeight && y < screenHeight - extraHeight) {
                if (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2
                        && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2) {

                    // selezioni cursore simulata ma senza modifica stato
                    MortgageRefinancingPRO.posizioneCursore = 1;
                }
            }

            if (y > currencyRowY && y < currencyRowY + extraHeight && y < screenHeight - extraHeight) {
                if (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2
                        && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2) {

                    // selezioni cursore simulata ma senza modifica stato
                    MortgageRefinancingPRO.posizioneCursore = 2;
                }
            }

            if (y > separatorRowY && y < separatorRowY + extraHeight && y < screenHeight - extraHeight) {
                if (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2
                        && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2) {

                    // selezioni cursore simulata ma senza modifica stato
                    MortgageRefinancingPRO.posizioneCursore = 3;
                }
            }

            if (rowCount == 4 && y > touchRowY && y < touchRowY + extraHeight && y < screenHeight - extraHeight) {
                if (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2
                        && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2) {

                    // selezioni cursore simulata ma senza modifica stato
                    MortgageRefinancingPRO.posizioneCursore = 4;
                }
            }
        }
    }

    protected final void pointerReleased(int x, int y) {
        // A release near the press point on a row changes that row's option: right of lastWidth/2
        // adds one, left subtracts one, clamped to the range; with lastWidth 240, x=180 on
        // currency at 4 leaves it 4, and x exactly 120 changes nothing.
        if (MortgageRefinancingPRO.open == false) {
            // font
            if (y > fontRowY && y < fontRowY + extraHeight && y < screenHeight - extraHeight) {
                if (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2
                        && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2) {

                    // se tocco nella metà destra aumenta fontOption
                    if (x > lastWidth / 2 && fontOption < 3) {
                        fontOption = fontOption + 1;
                    }
                    // se tocco nella metà sinistra diminuisci fontOption
                    if (x < lastWidth / 2 && fontOption > 1) {
                        fontOption = fontOption - 1;
                    }
                    // Saves and applies all four options, not only the one that changed.
                    applySettings();
                }
            }

            // currency
            if (y > currencyRowY && y < currencyRowY + extraHeight && y < screenHeight - extraHeight) {
                if (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2
                        && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2) {

                    // se tocco nella metà destra aumenta currencyOption
                    if (x > lastWidth / 2 && currencyOption < 4) {
                        currencyOption = currencyOption + 1;
                    }
                    // se tocco nella metà sinistra diminuisci currencyOption
                    if (x < lastWidth / 2 && currencyOption > 1) {
                        currencyOption = currencyOption - 1;
                    }
                    applySettings();
                }
            }

            // separatore
            if (y > separatorRowY && y < separatorRowY + extraHeight && y < screenHeight - extraHeight) {
                if (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2
                        && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2) {

                    // se tocco nella metà destra aumenta separatorOption
                    if (x > lastWidth / 2 && separatorOption < 3) {
                        separatorOption = separatorOption + 1;
                    }
                    // se tocco nella metà sinistra diminuisci separatorOption
                    if (x < lastWidth / 2 && separatorOption > 1) {
                        separatorOption = separatorOption - 1;
                    }
                    applySettings();
                }
            }

            // touch
            if (rowCount == 4 && y > touchRowY && y < touchRowY + extraHeight && y < screenHeight - extraHeight) {
                if (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2
                        && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2) {

                    // se tocco nella metà destra aumenta touchOption
                    if (x > lastWidth / 2 && touchOption < 3) {
                        touchOption = touchOption + 1;
                    }
                    // se tocco nella metà sinistra diminuisci touchOption
                    if (x < lastWidth / 2 && touchOption > 1) {
                        touchOption = touchOption - 1;
                    }
                    applySettings();
                }
            }
        }
        // Every release, menu open or not, also goes to handleTap with the menu geometry set by
        // the last paint.
        handleTap(x, y, pressX, pressY, menuWidth, menuBlockHeight, rowHeight);
        repaint();
    }

    protected final void keyPressed(int keyCode) {

        // With the menu open the key goes only to handleKeyAction, and this method returns without
        // repainting.
        if (MortgageRefinancingPRO.open == true) {
            handleKeyAction(keyCode);
            return;
        } else {

            // These raw key codes open the menu; the rest of this press is still handled below,
            // and the next key goes to handleKeyAction.
            if (keyCode == -6 || keyCode == -21 || keyCode == -202 || keyCode == 9 || keyCode == 95) {
                if (!(keyCode == 0)) {
                    MortgageRefinancingPRO.open = true;
                }
            }

            // spostare il cursore in basso
            if (this.getGameAction(keyCode) == Canvas.DOWN) {

                // Down only moves the highlight, up to rowCount; scrolling down to it is left to
                // the auto-scroll check in paint.
                if (MortgageRefinancingPRO.posizioneCursore < rowCount) {
                    MortgageRefinancingPRO.posizioneCursore++;
                }
            } // spostare il cursore in alto

            else if (this.getGameAction(keyCode) == Canvas.UP) {

                if (MortgageRefinancingPRO.posizioneCursore > 1) {
                    MortgageRefinancingPRO.posizioneCursore--;
                }

                // Up also scrolls back one scrollStep while content is scrolled up; with
                // scrollStep 20 an offset of -30 becomes -10, and on the next press 10.
                if (scrollOffset < 0) {
                    scrollOffset += scrollStep;
                }
            }

            // Right and left change the highlighted row's option within its range; applySettings
            // runs even when the value is at a bound and stays put.
            if (this.getGameAction(keyCode) == Canvas.RIGHT) {

                if (MortgageRefinancingPRO.posizioneCursore == 1) {
                    if (fontOption < 3) {
                        fontOption++;
                    }
                } else if (MortgageRefinancingPRO.posizioneCursore == 2) {
                    if (currencyOption < 4) {
                        currencyOption++;
                    }
                } else if (MortgageRefinancingPRO.posizioneCursore == 3) {
                    if (separatorOption < 3) {
                        separatorOption++;
                    }
                } else if (MortgageRefinancingPRO.posizioneCursore == 4) {
                    if (touchOption < 3) {
                        touchOption++;
                    }
                }
                applySettings();
            } else if (this.getGameAction(keyCode) == Canvas.LEFT) {

                if (MortgageRefinancingPRO.posizioneCursore == 1) {
                    if (fontOption > 1) {
                        fontOption--;
                    }
                } else if (MortgageRefinancingPRO.posizioneCursore == 2) {
                    if (currencyOption > 1) {
                        currencyOption--;
                    }
                } else if (MortgageRefinancingPRO.posizioneCursore == 3) {
                    if (separatorOption > 1) {
                        separatorOption--;
                    }
                } else if (MortgageRefinancingPRO.posizioneCursore == 4) {
                    if (touchOption > 1) {
                        touchOption--;
                    }
                }
                applySettings();
            }
        }
        repaint();
    }

    /**
     * Saves every option under the key the constructor reads, as its decimal string, and sets the
     * matching global: font size constant, currency symbol, grouping and decimal characters, and a
     * touch step of 10, 20 or 30. An option outside its range matches no case, so nothing is saved
     * or changed for that row.
     */
    private void applySettings() {
        switch (fontOption) {
            case 1:
                SettingsStore.saveSetting("options", Integer.toString(fontOption));
                MortgageRefinancingPRO.fontSize = Font.SIZE_SMALL;
                break;

            case 2:
                SettingsStore.saveSetting("options", Integer.toString(fontOption));
                MortgageRefinancingPRO.fontSize = Font.SIZE_MEDIUM;
                break;

            case 3:
                SettingsStore.saveSetting("options", Integer.toString(fontOption));
                MortgageRefinancingPRO.fontSize = Font.SIZE_LARGE;
                break;
        }

        switch (currencyOption) {
            case 1:
                SettingsStore.saveSetting("currency", Integer.toString(currencyOption));
                MortgageRefinancingPRO.actualCurrency = "$";

                break;

            case 2:
                SettingsStore.saveSetting("currency", Integer.toString(currencyOption));
                MortgageRefinancingPRO.actualCurrency = "€";
                break;

            case 3:
                SettingsStore.saveSetting("currency", Integer.toString(currencyOption));
                MortgageRefinancingPRO.actualCurrency = "£";
                break;

            case 4:
                SettingsStore.saveSetting("currency", Integer.toString(currencyOption));
                MortgageRefinancingPRO.actualCurrency = "¥";
                break;
        }

        switch (separatorOption) {
            case 1:
                SettingsStore.saveSetting("decSep", Integer.toString(separatorOption));
                MortgageRefinancingPRO.separator = ',';
                MortgageRefinancingPRO.decimal = '.';
                break;

            case 2:
                SettingsStore.saveSetting("decSep", Integer.toString(separatorOption));
                MortgageRefinancingPRO.separator = '.';
                MortgageRefinancingPRO.decimal = ',';
                break;

            case 3:
                SettingsStore.saveSetting("decSep", Integer.toString(separatorOption));
                MortgageRefinancingPRO.separator = '-';
                MortgageRefinancingPRO.decimal = '-';
                break;
        }

        switch (touchOption) {
            case 1:
                SettingsStore.saveSetting("touch", Integer.toString(touchOption));
                MortgageRefinancingPRO.jumpTouch = 10;
                break;

            case 2:
                SettingsStore.saveSetting("touch", Integer.toString(touchOption));
                MortgageRefinancingPRO.jumpTouch = 20;
                break;

            case 3:
                SettingsStore.saveSetting("touch", Integer.toString(touchOption));
                MortgageRefinancingPRO.jumpTouch = 30;
                break;
        }
    }

    public final void paint(Graphics g) {

        // A width change resets the scroll to its start value and updates lastWidth before any
        // layout below uses it.
        if (lastWidth != this.getWidth()) {
            lastWidth = this.getWidth();
            scrollOffset = 10;
        }

        // Bold proportional font at the global size, so a new font option restyles this screen on
        // its next paint.
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));

        // Menu geometry kept for handleTap: the width of "Calculate" plus 10 px, and rowHeight
        // times menuItemCount.
        this.menuWidth = g.getFont().stringWidth("Calculate") + 10;
        rowHeight = g.getFont().getHeight();
        menuBlockHeight = rowHeight * menuItemCount;

        screenHeight = this.getHeight();
        // Row height: rowHeight + 4 for fonts taller than 20 px, else a fixed 20; rowHeight 16
        // gives 20, rowHeight 24 gives 28.
        if (rowHeight > 20) {
            rgbBuffer = null;
            extraHeight = rowHeight + 4;
        } else {
            rgbBuffer = null;
            extraHeight = 20;
        }

        // Sfondo
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.getWidth(), screenHeight);

        // Content starts below the logo plus one row height, all shifted by scrollOffset.
        textY = scrollOffset + logoHeight + extraHeight;

        // --- Logo ---
        drawLogo(g, getWidth(), scrollOffset);

        textY = drawWrappedText(g, 0, textY, 1, "OPTIONS");
        textY += rowHeight;

        textY = drawWrappedText(g, 0, textY, 1, "Font type:");
        textY += 4;

        // Recorded during drawing so pointer hit tests use this paint's layout.
        fontRowY = textY;

        if (MortgageRefinancingPRO.posizioneCursore == 1) {

            drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 3);

        } else {

            drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 4);
        }

        // --- Testo centrato sopra ---
        int textOffset = (extraHeight / 2 - rowHeight / 2);
        g.setColor(0);
        switch (fontOption) {
            case 1:
                g.drawString("Small", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 2:
                g.drawString("Medium", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 3:
                g.drawString("Big", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;
        }

        // The next label starts two text lines plus 5 px below this row's top.
        textY = textY + 2 * rowHeight + 5;

        // currency
        textY = drawWrappedText(g, 0, textY, 1, "Preferred currency:");
        textY += 4;

        if (MortgageRefinancingPRO.posizioneCursore == 2) {
            currencyRowY = textY;
            drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 3);

        } else {
            currencyRowY = textY;
            drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 4);
        }

        // --- Testo centrato sopra ---
        g.setColor(0);
        switch (currencyOption) {
            case 1:
                g.drawString("$ dollar", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 2:
                g.drawString("€ euro", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 3:
                g.drawString("£ pound", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 4:
                g.drawString("¥ yen", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;
        }

        textY = textY + 2 * rowHeight + 5;

        // separatore
        textY = drawWrappedText(g, 0, textY, 1, "Decimal Separator:");
        textY += 4;

        if (MortgageRefinancingPRO.posizioneCursore == 3) {
            separatorRowY = textY;
            drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 3);
        } else {
            separatorRowY = textY;
            drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 4);
        }

        // --- Testo centrato sopra ---
        g.setColor(0);
        switch (separatorOption) {
            case 1:
                g.drawString("1,000.00", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 2:
                g.drawString("1.000,00", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;

            case 3:
                g.drawString("1000.00", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                break;
        }

        // The touch row and its spacing exist only with four rows, so with three rows textY ends
        // at the separator row.
        if (rowCount == 4) {
            textY = textY + 2 * rowHeight + 5;

            // touch
            textY = drawWrappedText(g, 0, textY, 1, "Touch sensibility:");
            textY += 4;

            if (MortgageRefinancingPRO.posizioneCursore == 4) {
                touchRowY = textY;
                drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 3);
            } else {
                touchRowY = textY;
                drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 4);
            }

            // --- Testo centrato sopra ---
            g.setColor(0);
            switch (touchOption) {
                case 1:
                    g.drawString("Low", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                    break;

                case 2:
                    g.drawString("Medium", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                    break;

                case 3:
                    g.drawString("High", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
                    break;
            }

            textY = textY + rowHeight + 10;
        }

        // Auto-scroll: if highlighted row 2, 3 or 4 lies below screenHeight minus twice
        // extraHeight minus 20, scrollOffset drops by scrollStep and startTimer is called; each
        // paint repeats the check, and stopTimer runs once no row needs it. Screen height 320 and
        // extraHeight 20 give a limit of 260. Row 1 never triggers it.
        if (MortgageRefinancingPRO.posizioneCursore == 2 && currencyRowY > screenHeight - (extraHeight << 1) - 20) { //se è il currency 
            scrollOffset = scrollOffset - scrollStep;
            startTimer();
        } else if (MortgageRefinancingPRO.posizioneCursore == 3 && separatorRowY > screenHeight - (extraHeight << 1) - 20) {
            scrollOffset = scrollOffset - scrollStep;
            startTimer();
        } else if (MortgageRefinancingPRO.posizioneCursore == 4 && touchRowY > screenHeight - (extraHeight << 1) - 20) {
            scrollOffset = scrollOffset - scrollStep;
            startTimer();
        } else {
            stopTimer();
        }

        // A negative offset means content sits above the top, so a marker is drawn at y 0; content
        // reaching past screenHeight - scrollStep gets a marker at the bottom.
        if (scrollOffset < 0) {
            drawScrollMarkerBottom(g, 0, this.getWidth());
        }

        if (textY > screenHeight - scrollStep) {
            drawScrollMarkerTop(g, screenHeight, this.getWidth());
        }

        // Menu bar drawn over the content, then the open menu on top of everything.
        drawMenuScreen(g, this.getWidth(), screenHeight, 3, MortgageRefinancingPRO.posizioneCursore, 0);

        if (MortgageRefinancingPRO.open == true) {
            drawMainMenu(g);
        }
    }
}
