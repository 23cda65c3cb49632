/*
 * Draws and drives a scrollable seven-row refinancing input form: loan term, a months/years
 * toggle, interest rate, points, other fees, a finance-closing-costs toggle and a Calculate
 * button. paint lays the rows out from scrollY downward and stores each field box's top in the
 * static row1Y to row7Y. The pointer handlers hit-test against those values, so a paint must
 * happen before touches map to the right rows. The selected row lives in the shared
 * MortgageRefinancingPRO.posizioneCursore. Text rows hand off to their text box, toggle rows flip
 * a 0/1 flag, and row 7 calls computeRefinancedMortgage. Touch follows a press-selects,
 * release-activates sequence, and MortgageRefinancingPRO.open or alertOnOff diverts input to menu
 * or alert handling.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class LoanCalculatorCanvas extends MenuCanvas {
    // ── Field declarations ────────────────────────────────────────────────────
    private int cursorLimit = 7;
    /**
     * Vertical offset of the whole form. It starts at the constructor argument and drops by
     * scrollStep as the form scrolls up, so a negative value means content is hidden above the
     * screen. paint resets it to 10 after a later width change.
     */
    private int scrollY;
    /**
     * Vertical position passed to drawAlertDialog. Drag and key handling update it while the menu
     * or alert is shown.
     */
    private int alertY = 10;
    /**
     * Width the layout metrics were last computed for. The initial 0 forces that computation on
     * the first paint.
     */
    private int lastWidth;

    /**
     * Top y of each row's field box as drawn by the latest paint. These are static, so every
     * instance shares them, and they hold stale or zero values until paint has run.
     */
    private static int row1Y;
    private static int row2Y;
    private static int row3Y;
    private static int row4Y;
    private static int row5Y;
    private static int row6Y;
    private static int row7Y;
    /**
     * Point recorded by pointerPressed. A press, drag or release counts as a tap only while it
     * stays strictly within half a scrollStep of this point.
     */
    private static int pointerX;
    private static int pointerY;

    /**
     * Finance-closing answer: 0 shows No and any other value shows Yes. It is static, so the
     * choice outlives any single canvas instance.
     */
    static int financeClosing = 1;

    /**
     * Starts the form at the given scroll offset. enabled is cleared so that the first paint
     * computes the layout without resetting scrollY or the cursor.
     */
    LoanCalculatorCanvas(int scrollY) {
        lastWidth = 0;
        enabled = false;
        this.scrollY = scrollY;
        try {
            setFullScreenMode(true);
            String activation;
            // loadSetting returns an empty string when the store cannot be read, so a missing
            // setting simply leaves the active flag unchanged.
            if ((activation = SettingsStore.loadSetting("activation")).equals("1")) {
                MortgageRefinancingPRO.active = true;
            }

            loadLogo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the logo height that paint uses to place the heading below the logo. Any failure is
     * printed and leaves logoHeight at its previous value.
     */
    final void loadLogo() {
        try {
            logoHeight = logoImage.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void showNotify() {
    }

    /**
     * Copies the current scroll offset into a shared static when the canvas leaves the screen.
     */
    protected final void hideNotify() {
        MortgageRefinancingPRO.ultimaAltezzaMR2 = scrollY;
    }

    // ── Event handling ────────────────────────────────────────────────────────

    protected final void pointerDragged(int x, int y) {
        // A drag that stays inside the tap box around the press point does not scroll. For
        // example, with scrollStep 20 the box extends 10 px each way, with the edges excluded.
        boolean isTap = false;

        if (x > pointerX - scrollStep / 2 &&
                x < pointerX + scrollStep / 2 &&
                y > pointerY - scrollStep / 2 &&
                y < pointerY + scrollStep / 2) {
            isTap = true;
        }

        if (!MortgageRefinancingPRO.alertOnOff && !isTap) {
            scrollY = dragScroll(x, y, scrollY);
        }

        // Outside the menu and alert, the highlight follows the finger. Each test needs y strictly
        // inside a row's box and above the bottom extraHeight strip of the screen. A later match
        // overwrites an earlier one.
        if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff) {
            if (y > row1Y && y < row1Y + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 1;
            }
            if (y > row2Y && y < row2Y + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 2;
            }
            if (y > row3Y && y < row3Y + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 3;
            }
            if (y > row4Y && y < row4Y + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 4;
            }
            if (y > row5Y && y < row5Y + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 5;
            }
            if (y > row6Y && y < row6Y + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 6;
            }
            if (y > row7Y && y < row7Y + extraHeight && y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 7;
            }
        } else {
            // While the menu or alert is open, the drag instead moves alertY through updateScroll.
            alertY = updateScroll(y);
        }

        this.repaint();
    }

    /**
     * Records the press point and, outside the menu and alert, only selects the row under it.
     * Activation waits for pointerReleased.
     */
    protected final void pointerPressed(int x, int y) {
        // The tap box below is centred on the point handleTouchPoint derives from the press, not
        // on the raw x and y.
        int[] point = handleTouchPoint(x, y);
        pointerX = point[0];
        pointerY = point[1];
        if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff) {
            boolean isContained = false;
            if (x > pointerX - scrollStep / 2 &&
                    x < pointerX + scrollStep / 2 &&
                    y > pointerY - scrollStep / 2 &&
                    y < pointerY + scrollStep / 2) {
                isContained = true;
            }
            if (y > row1Y && y < row1Y + extraHeight && y < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 1;
            }
            if (y > row2Y && y < row2Y + extraHeight && y < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 2;
            }
            if (y > row3Y && y < row3Y + extraHeight && y < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 3;
            }
            if (y > row4Y && y < row4Y + extraHeight && y < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 4;
            }
            if (y > row5Y && y < row5Y + extraHeight && y < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 5;
            }
            if (y > row6Y && y < row6Y + extraHeight && y < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 6;
            }
            if (y > row7Y && y < row7Y + extraHeight && y < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 7;
            }
        }
        this.repaint();
    }

    /**
     * Completes a tap. A row acts only when the release lands on the row that is already selected
     * and stays inside the tap box, so dragging off a row cancels it.
     */
    protected final void pointerReleased(int x, int y) {
        boolean isContained = false;
        if (x > pointerX - scrollStep / 2 &&
                x < pointerX + scrollStep / 2 &&
                y > pointerY - scrollStep / 2 &&
                y < pointerY + scrollStep / 2) {
            isContained = true;
        }

        if (!MortgageRefinancingPRO.alertOnOff) {
            if (!MortgageRefinancingPRO.open) {
                if (y > row1Y && y < row1Y + extraHeight &&
                        y < screenHeight - extraHeight &&
                        MortgageRefinancingPRO.posizioneCursore == 1 && isContained) {
                    // Text rows set editCampoTesto and switch the display to that field's text
                    // box.
                    MortgageRefinancingPRO.editCampoTesto = true;
                    MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiLoanTermBox);
                }
                if (y > row2Y && y < row2Y + extraHeight && y < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 2 && isContained) {
                    // Flips the months/years flag: 1 becomes 0, and any other value becomes 1.
                    if (MortgageRefinancingPRO.mesiAnni2 == 1) {
                        MortgageRefinancingPRO.mesiAnni2 = 0;
                        repaint();
                    } else {
                        MortgageRefinancingPRO.mesiAnni2 = 1;
                        repaint();
                    }
                }
                if (y > row3Y && y < row3Y + extraHeight && y < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 3 && isContained) {
                    MortgageRefinancingPRO.editCampoTesto = true;
                    MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiInterestRateBox);
                }
                if (y > row4Y && y < row4Y + extraHeight && y < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 4 && isContained) {
                    MortgageRefinancingPRO.editCampoTesto = true;
                    MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiPointsBox);
                }
                if (y > row5Y && y < row5Y + extraHeight && y < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 5 && isContained) {
                    MortgageRefinancingPRO.editCampoTesto = true;
                    MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiOtherFeesBox);
                }
                if (y > row6Y && y < row6Y + extraHeight && y < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 6 && isContained) {
                    if (financeClosing == 1) {
                        financeClosing = 0;
                        repaint();
                    } else {
                        financeClosing = 1;
                        repaint();
                    }
                }
                if (y > row7Y && y < row7Y + extraHeight &&
                        y < screenHeight - extraHeight &&
                        MortgageRefinancingPRO.posizioneCursore == 7 && isContained) {
                   // Calculate passes the stored term, rate, points, fees and unit flag to
                   // computeRefinancedMortgage.
                   MortgageRefinancingPRO.computeRefinancedMortgage(MortgageRefinancingPRO.loanTerm_6,MortgageRefinancingPRO.interestRate_6,MortgageRefinancingPRO.points_6,MortgageRefinancingPRO.otherFees_6,MortgageRefinancingPRO.mesiAnni2);
                }
            }
            // handleTap runs on every release while no alert is shown, even with the menu open. It
            // uses the menu geometry computed in paint.
            handleTap(x, y, pointerX, pointerY, menuWidth, menuBlockHeight, rowHeight);
        } else if (isContained) {
            MortgageRefinancingPRO.alertOnOff = false;
        }
        this.repaint();
    }

    /**
     * With the alert up, every key goes to handleFireAction. With the menu open, keys go to
     * handleKeyAction and return before the repaint below.
     */
    protected final void keyPressed(int keyCode) {
        if (!MortgageRefinancingPRO.alertOnOff) {
            if (MortgageRefinancingPRO.open) {
                handleKeyAction(keyCode);
                return;
            } else {
                // Soft keys and menu keys open the menu
                if ((keyCode == -6 || keyCode == -21 || keyCode == -202 || keyCode == 9 || keyCode == 95) && keyCode != 0) {
                    MortgageRefinancingPRO.open = true;
                } else {
                    // FIRE acts only on rows 1, 3, 4, 5 and 7, and LEFT or RIGHT only on the
                    // toggle rows 2 and 6. Any other combination falls through to a plain repaint.
                    if (getGameAction(keyCode) == Canvas.DOWN) {
                        // DOWN increments the cursor until it reaches cursorLimit + 1: 7 becomes 8
                        // and then stays at 8. Only at 8 does DOWN scroll, and only while the
                        // footer text still ends below screenHeight - scrollStep.
                        if (MortgageRefinancingPRO.posizioneCursore <= cursorLimit) {
                            MortgageRefinancingPRO.posizioneCursore++;
                        }

                        if (textY > screenHeight - scrollStep && MortgageRefinancingPRO.posizioneCursore > cursorLimit) {
                            scrollY -= scrollStep;
                        }
                    } else if (getGameAction(keyCode) == Canvas.UP) {
                        // UP stops at row 1 but scrolls back by scrollStep whenever scrollY is
                        // negative. For example, with scrollStep 20, -10 becomes 10.
                        if (MortgageRefinancingPRO.posizioneCursore > 1) {
                            MortgageRefinancingPRO.posizioneCursore--;
                        }

                        if (scrollY < 0) {
                            scrollY += scrollStep;
                        }
                    } else if (getGameAction(keyCode) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 1) {
                        MortgageRefinancingPRO.editCampoTesto = true;
                        MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiLoanTermBox);
                    } else if ((getGameAction(keyCode) == Canvas.RIGHT || getGameAction(keyCode) == Canvas.LEFT) && MortgageRefinancingPRO.posizioneCursore == 2) {
                        if (MortgageRefinancingPRO.mesiAnni2 == 1) {
                            MortgageRefinancingPRO.mesiAnni2 = 0;
                        } else {
                            MortgageRefinancingPRO.mesiAnni2 = 1;
                        }
                    } else if ((getGameAction(keyCode) == Canvas.RIGHT || getGameAction(keyCode) == Canvas.LEFT) && MortgageRefinancingPRO.posizioneCursore == 6) {
                        if (financeClosing == 1) {
                            financeClosing = 0;
                        } else {
                            financeClosing = 1;
                        }
                    } else if (getGameAction(keyCode) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 3) {
                        MortgageRefinancingPRO.editCampoTesto = true;
                        MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiInterestRateBox);
                    } else if (getGameAction(keyCode) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 4) {
                        MortgageRefinancingPRO.editCampoTesto = true;
                        MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiPointsBox);
                    } else if (getGameAction(keyCode) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 5) {
                        MortgageRefinancingPRO.editCampoTesto = true;
                        MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiOtherFeesBox);
                    } else if (getGameAction(keyCode) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 7) {
                        MortgageRefinancingPRO.computeRefinancedMortgage(MortgageRefinancingPRO.loanTerm_6,MortgageRefinancingPRO.interestRate_6,MortgageRefinancingPRO.points_6,MortgageRefinancingPRO.otherFees_6,MortgageRefinancingPRO.mesiAnni2);
                    }
                }
            }

            this.repaint();
        } else {
            // alertY takes whatever value handleFireAction returns for the key.
            alertY = handleFireAction(keyCode, false);
            this.repaint();
        }
    }

/**
 * Lays out and draws the form from top to bottom, storing each row's y for hit testing. It then
 * applies auto-scroll, scroll markers and drawMenuScreen, and finally draws any open menu or alert
 * on top.
 */
public final void paint(Graphics graphics) {
    // Font metrics and box sizes are recomputed only when the width differs from the last layout:
    // on the first paint (lastWidth 0) or after a later width change.
    if (lastWidth != getWidth()) {
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
        // The menu is as wide as the word Calculate plus 10 px. Its block height is one rowHeight
        // per menu item.
        menuWidth = graphics.getFont().stringWidth("Calculate") + 10;
        rowHeight = graphics.getFont().getHeight();
        menuBlockHeight = rowHeight * menuItemCount;
        // Field box height is rowHeight + 4, but at least 20. For example, rowHeight 16 gives 20
        // and rowHeight 24 gives 28.
        if (rowHeight > 20) {
            extraHeight = rowHeight + 4;
        } else {
            extraHeight = 20;
        }

        lastWidth = getWidth();
        // enabled is false only before the first layout, so the first paint keeps the
        // constructor's scrollY and cursor. Any later width change resets scrollY to 10 and the
        // cursor to row 1.
        if (enabled) {
            scrollY = 10;
            MortgageRefinancingPRO.posizioneCursore = 1;
        }

        enabled = true;
    }

    screenHeight = getHeight();
    // Sets the shared scenario value to 6 on every paint.
    MortgageRefinancingPRO.scenario = 6;
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(0, 0, getWidth(), screenHeight);
    // Content starts below the logo and is shifted by scrollY, so a negative scrollY moves
    // everything up.
    textY = scrollY + logoHeight + extraHeight;
    drawLogo(graphics, getWidth(), scrollY);
    textY = drawWrappedText(graphics, 0, textY, 1, "REFINANCING INFORMATION");
    textY += rowHeight;
    graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
    graphics.setColor(0);
    // Vertical offset that centres a text line inside a field box
    int textOffset = extraHeight / 2 - rowHeight / 2;
    textY = drawWrappedText(graphics, 0, textY, 1, "Loan Term:");
    textY += 4;
    // Each rowNY is recorded after its label is drawn, so hit tests match the field box rather
    // than the label.
    row1Y = textY;
    // A selected text row uses button style 1 and an unselected one style 2; toggle rows use 3 and
    // 4. The value is drawn identically in both branches.
    if (MortgageRefinancingPRO.posizioneCursore == 1) {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 1);
        drawWrappedText(graphics, 20, textOffset + textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.loanTerm_6));
    } else {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 2);
        drawWrappedText(graphics, 20, textOffset + textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.loanTerm_6));
    }

    textY += 10;
    textY = drawWrappedText(graphics, 0, textY, 1, "Use months or years:");
    textY += 4;
    row2Y = textY;
    if (MortgageRefinancingPRO.posizioneCursore == 2) {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 3);
        // A mesiAnni2 value of 0 shows Months and any other value shows Years, centred on the
        // width used for layout.
        if (MortgageRefinancingPRO.mesiAnni2 == 0) {
            graphics.setColor(0);
            graphics.drawString("Months", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
        } else {
            graphics.setColor(0);
            graphics.drawString("Years", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
        }
    } else {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 4);
        if (MortgageRefinancingPRO.mesiAnni2 == 0) {
            graphics.setColor(0);
            graphics.drawString("Months", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
        } else {
            graphics.setColor(0);
            graphics.drawString("Years", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
        }
    }
    
    graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
    // After a toggle row, textY advances by an extra rowHeight compared with the 10 px used after
    // a text row.
    textY += 10 + rowHeight;
    textY = drawWrappedText(graphics, 0, textY, 1, "Interest Rate:");
    textY += 4;
    row3Y = textY;
    if (MortgageRefinancingPRO.posizioneCursore == 3) {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 1);
        // Rate and points carry a percent suffix, and fees carry the currency prefix.
        drawWrappedText(graphics, 20, textOffset + textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.interestRate_6) + "%");
    } else {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 2);
        drawWrappedText(graphics, 20, textOffset + textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.interestRate_6) + "%");
    }

    textY += 10;
    textY = drawWrappedText(graphics, 0, textY, 1, "Other fees/discount points:");
    textY += 4;
    row4Y = textY;
    if (MortgageRefinancingPRO.posizioneCursore == 4) {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 1);
        drawWrappedText(graphics, 20, textOffset + textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.points_6) + "%");
    } else {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 2);
        drawWrappedText(graphics, 20, textOffset + textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.points_6) + "%");
    }

    textY += 10;
    textY = drawWrappedText(graphics, 0, textY, 1, "Other Fees:");
    textY += 4;
    row5Y = textY;
    if (MortgageRefinancingPRO.posizioneCursore == 5) {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 1);
        drawWrappedText(graphics, 20, textOffset + textY, 1, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.otherFees_6));
    } else {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 2);
        drawWrappedText(graphics, 20, textOffset + textY, 1, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.otherFees_6));
    }
    textY += 10;
    textY = drawWrappedText(graphics, 0, textY, 1, "Would you like to finance the closing costs?");
    textY += 4;
    row6Y = textY;
    if (MortgageRefinancingPRO.posizioneCursore == 6) {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 3);
        if (financeClosing == 0) {
            graphics.setColor(0);
            graphics.drawString("No", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
        } else {
            graphics.setColor(0);
            graphics.drawString("Yes", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
        }
    } else {
        drawButton(graphics, 10, textY, lastWidth - 22, extraHeight, 6, 8, 4);
        if (financeClosing == 0) {
            graphics.setColor(0);
            graphics.drawString("No", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
        } else {
            graphics.setColor(0);
            graphics.drawString("Yes", lastWidth / 2, textOffset + textY, Graphics.TOP | Graphics.HCENTER);
        }
    }
    graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
    textY += 10 + rowHeight;
    // The Calculate button sits a further extraHeight - 5 below where a normal label would start.
    textY += extraHeight - 5;
    row7Y = textY;
    if (MortgageRefinancingPRO.posizioneCursore == 7) {
        // drawDialogBox receives true only when row 7 is selected.
        drawDialogBox(graphics, textY, true, "Calculate");
    } else {
        drawDialogBox(graphics, textY, false, "Calculate");
    }
    textY += rowHeight + 10;
    // The footer's end, left in textY, decides whether the bottom scroll marker is drawn and
    // whether DOWN can scroll.
    textY = drawWrappedText(graphics, 0, textY, 0, "These calculators are provided to give you some general guidelines and cannot predict factors unique to your finances. For more information or assistance with your personal finances, please contact your banker.");
    // Keep the selected row visible by scrolling when it gets near the bottom
    if (MortgageRefinancingPRO.posizioneCursore == 2 && row2Y > screenHeight - (extraHeight << 1) - 20) {
        scrollY -= scrollStep;
        startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 3 && row3Y > screenHeight - (extraHeight << 1) - 20) {
        scrollY -= scrollStep;
        startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 4 && row4Y > screenHeight - (extraHeight << 1) - 20) {
        scrollY -= scrollStep;
        startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 5 && row5Y > screenHeight - (extraHeight << 1) - 20) {
        scrollY -= scrollStep;
        startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 6 && row6Y > screenHeight - (extraHeight << 1) - 20) {
        scrollY -= scrollStep;
        startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 7 && row7Y > screenHeight - (extraHeight << 1) - 20) {
        scrollY -= scrollStep;
        startTimer();
    } else {
        // This branch is reached once the selected row sits above the threshold or row 1 is
        // selected. Until then, each paint scrolls by one scrollStep and starts the timer.
        stopTimer();
    }

    // A negative scrollY means content is hidden above, so a marker is drawn at y 0.
    if (scrollY < 0) {
        drawScrollMarkerBottom(graphics, 0, getWidth());
    }

    // Content still extends past screenHeight - scrollStep, so a marker is drawn at the bottom
    // edge.
    if (textY > screenHeight - scrollStep) {
        drawScrollMarkerTop(graphics, screenHeight, getWidth());
    }

    // The last drawMenuScreen argument is 0 on the toggle rows 2 and 6, and 1 on every other row.
    if (MortgageRefinancingPRO.posizioneCursore != 2 && MortgageRefinancingPRO.posizioneCursore != 6) {
        drawMenuScreen(graphics, getWidth(), screenHeight, cursorLimit, MortgageRefinancingPRO.posizioneCursore, 1);
    } else {
        drawMenuScreen(graphics, getWidth(), screenHeight, cursorLimit, MortgageRefinancingPRO.posizioneCursore, 0);
    }

    // The menu and alert are drawn last so they cover the form, with the alert drawn above the
    // menu.
    if (MortgageRefinancingPRO.open) {
        drawMainMenu(graphics);
    }

    if (MortgageRefinancingPRO.alertOnOff) {
        drawAlertDialog(graphics, alertY, "Error", "Data not allowed.", "Incorrect input parameters, please correct them and retry.");
    }
}
}
