import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class LoanCalculatorCanvas extends MenuCanvas {
    // ── Field declarations ────────────────────────────────────────────────────
    private int cursorLimit = 7;
    private int scrollY;
    private int alertY = 10;
    private int lastWidth;

    private static int row1Y;
    private static int row2Y;
    private static int row3Y;
    private static int row4Y;
    private static int row5Y;
    private static int row6Y;
    private static int row7Y;
    private static int pointerX;
    private static int pointerY;

    static int financeClosing = 1;

    LoanCalculatorCanvas(int scrollY) {
        lastWidth = 0;
        enabled = false;
        this.scrollY = scrollY;
        try {
            setFullScreenMode(true);
            String activation;
            if ((activation = SettingsStore.loadSetting("activation")).equals("1")) {
                MortgageRefinancingPRO.active = true;
            }

            loadLogo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void loadLogo() {
        try {
            logoHeight = logoImage.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void showNotify() {
    }

    protected final void hideNotify() {
        MortgageRefinancingPRO.ultimaAltezzaMR2 = scrollY;
    }

    // ── Event handling ────────────────────────────────────────────────────────

    protected final void pointerDragged(int link, int token) {
        boolean isElementHit = false;

        if (link > pointerX - scrollStep / 2 &&
                link < pointerX + scrollStep / 2 &&
                token > pointerY - scrollStep / 2 &&
                token < pointerY + scrollStep / 2) {
            isElementHit = true;
        }

        if (!MortgageRefinancingPRO.alertOnOff && !isElementHit) {
            scrollY = handlePointerPressed(link, token, scrollY);
        }

        if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff) {
            if (token > row1Y && token < row1Y + extraHeight && token < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 1;
            }
            if (token > row2Y && token < row2Y + extraHeight && token < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 2;
            }
            if (token > row3Y && token < row3Y + extraHeight && token < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 3;
            }
            if (token > row4Y && token < row4Y + extraHeight && token < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 4;
            }
            if (token > row5Y && token < row5Y + extraHeight && token < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 5;
            }
            if (token > row6Y && token < row6Y + extraHeight && token < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 6;
            }
            if (token > row7Y && token < row7Y + extraHeight && token < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 7;
            }
        } else {
            alertY = updateScroll(token);
        }

        this.repaint();
    }

    protected final void pointerPressed(int link, int token) {
        int[] height = handleTouchPoint(link, token);
        pointerX = height[0];
        pointerY = height[1];
        if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff) {
            boolean isContained = false;
            if (link > pointerX - scrollStep / 2 &&
                    link < pointerX + scrollStep / 2 &&
                    token > pointerY - scrollStep / 2 &&
                    token < pointerY + scrollStep / 2) {
                isContained = true;
            }
            if (token > row1Y && token < row1Y + extraHeight && token < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 1;
            }
            if (token > row2Y && token < row2Y + extraHeight && token < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 2;
            }
            if (token > row3Y && token < row3Y + extraHeight && token < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 3;
            }
            if (token > row4Y && token < row4Y + extraHeight && token < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 4;
            }
            if (token > row5Y && token < row5Y + extraHeight && token < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 5;
            }
            if (token > row6Y && token < row6Y + extraHeight && token < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 6;
            }
            if (token > row7Y && token < row7Y + extraHeight && token < screenHeight - extraHeight && isContained) {
                MortgageRefinancingPRO.posizioneCursore = 7;
            }
        }
        this.repaint();
    }

    protected final void pointerReleased(int link, int token) {
        boolean isContained = false;
        if (link > pointerX - scrollStep / 2 &&
                link < pointerX + scrollStep / 2 &&
                token > pointerY - scrollStep / 2 &&
                token < pointerY + scrollStep / 2) {
            isContained = true;
        }

        if (!MortgageRefinancingPRO.alertOnOff) {
            if (!MortgageRefinancingPRO.open) {
                if (token > row1Y && token < row1Y + extraHeight &&
                        token < screenHeight - extraHeight &&
                        MortgageRefinancingPRO.posizioneCursore == 1 && isContained) {
                    MortgageRefinancingPRO.editCampoTesto = true;
                    MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiLoanTermBox);
                }
                if (token > row2Y && token < row2Y + extraHeight && token < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 2 && isContained) {
                    if (MortgageRefinancingPRO.mesiAnni2 == 1) {
                        MortgageRefinancingPRO.mesiAnni2 = 0;
                        repaint();
                    } else {
                        MortgageRefinancingPRO.mesiAnni2 = 1;
                        repaint();
                    }
                }
                if (token > row3Y && token < row3Y + extraHeight && token < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 3 && isContained) {
                    MortgageRefinancingPRO.editCampoTesto = true;
                    MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiInterestRateBox);
                }
                if (token > row4Y && token < row4Y + extraHeight && token < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 4 && isContained) {
                    MortgageRefinancingPRO.editCampoTesto = true;
                    MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiPointsBox);
                }
                if (token > row5Y && token < row5Y + extraHeight && token < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 5 && isContained) {
                    MortgageRefinancingPRO.editCampoTesto = true;
                    MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiOtherFeesBox);
                }
                if (token > row6Y && token < row6Y + extraHeight && token < screenHeight - extraHeight && MortgageRefinancingPRO.posizioneCursore == 6 && isContained) {
                    if (financeClosing == 1) {
                        financeClosing = 0;
                        repaint();
                    } else {
                        financeClosing = 1;
                        repaint();
                    }
                }
                if (token > row7Y && token < row7Y + extraHeight &&
                        token < screenHeight - extraHeight &&
                        MortgageRefinancingPRO.posizioneCursore == 7 && isContained) {
                   MortgageRefinancingPRO.computeRefinancedMortgage(MortgageRefinancingPRO.loanTerm_6,MortgageRefinancingPRO.interestRate_6,MortgageRefinancingPRO.points_6,MortgageRefinancingPRO.otherFees_6,MortgageRefinancingPRO.mesiAnni2);
                }
            }
            handleTap(link, token, pointerX, pointerY, menuWidth, menuBlockHeight, rowHeight);
        } else if (isContained) {
            MortgageRefinancingPRO.alertOnOff = false;
        }
        this.repaint();
    }

    protected final void keyPressed(int height) {
        if (!MortgageRefinancingPRO.alertOnOff) {
            if (MortgageRefinancingPRO.open) {
                handleKeyAction(height);
                return;
            } else {
                // Soft keys and menu keys open the menu
                if ((height == -6 || height == -21 || height == -202 || height == 9 || height == 95) && height != 0) {
                    MortgageRefinancingPRO.open = true;
                } else {
                    if (getGameAction(height) == Canvas.DOWN) {
                        if (MortgageRefinancingPRO.posizioneCursore <= cursorLimit) {
                            MortgageRefinancingPRO.posizioneCursore++;
                        }

                        if (textY > screenHeight - scrollStep && MortgageRefinancingPRO.posizioneCursore > cursorLimit) {
                            scrollY -= scrollStep;
                        }
                    } else if (getGameAction(height) == Canvas.UP) {
                        if (MortgageRefinancingPRO.posizioneCursore > 1) {
                            MortgageRefinancingPRO.posizioneCursore--;
                        }

                        if (scrollY < 0) {
                            scrollY += scrollStep;
                        }
                    } else if (getGameAction(height) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 1) {
                        MortgageRefinancingPRO.editCampoTesto = true;
                        MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiLoanTermBox);
                    } else if ((getGameAction(height) == Canvas.RIGHT || getGameAction(height) == Canvas.LEFT) && MortgageRefinancingPRO.posizioneCursore == 2) {
                        if (MortgageRefinancingPRO.mesiAnni2 == 1) {
                            MortgageRefinancingPRO.mesiAnni2 = 0;
                        } else {
                            MortgageRefinancingPRO.mesiAnni2 = 1;
                        }
                    } else if ((getGameAction(height) == Canvas.RIGHT || getGameAction(height) == Canvas.LEFT) && MortgageRefinancingPRO.posizioneCursore == 6) {
                        if (financeClosing == 1) {
                            financeClosing = 0;
                        } else {
                            financeClosing = 1;
                        }
                    } else if (getGameAction(height) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 3) {
                        MortgageRefinancingPRO.editCampoTesto = true;
                        MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiInterestRateBox);
                    } else if (getGameAction(height) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 4) {
                        MortgageRefinancingPRO.editCampoTesto = true;
                        MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiPointsBox);
                    } else if (getGameAction(height) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 5) {
                        MortgageRefinancingPRO.editCampoTesto = true;
                        MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.refiOtherFeesBox);
                    } else if (getGameAction(height) == Canvas.FIRE && MortgageRefinancingPRO.posizioneCursore == 7) {
                        MortgageRefinancingPRO.computeRefinancedMortgage(MortgageRefinancingPRO.loanTerm_6,MortgageRefinancingPRO.interestRate_6,MortgageRefinancingPRO.points_6,MortgageRefinancingPRO.otherFees_6,MortgageRefinancingPRO.mesiAnni2);
                    }
                }
            }

            this.repaint();
        } else {
            alertY = handleFireAction(height, false);
            this.repaint();
        }
    }

public final void paint(Graphics graphics) {
    if (lastWidth != getWidth()) {
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
        menuWidth = graphics.getFont().stringWidth("Calculate") + 10;
        rowHeight = graphics.getFont().getHeight();
        menuBlockHeight = rowHeight * menuItemCount;
        if (rowHeight > 20) {
            extraHeight = rowHeight + 4;
        } else {
            extraHeight = 20;
        }

        lastWidth = getWidth();
        if (enabled) {
            scrollY = 10;
            MortgageRefinancingPRO.posizioneCursore = 1;
        }

        enabled = true;
    }

    screenHeight = getHeight();
    MortgageRefinancingPRO.scenario = 6;
    Graphics canvasGraphics = graphics;
    LoanCalculatorCanvas canvas = this;
    canvasGraphics.setColor(16777215);
    canvasGraphics.fillRect(0, 0, canvas.getWidth(), screenHeight);
    canvas.textY = canvas.scrollY + canvas.logoHeight + extraHeight;
    drawLogo(canvasGraphics, canvas.getWidth(), canvas.scrollY);
    canvas.textY = canvas.drawWrappedText(canvasGraphics, 0, canvas.textY, 1, "REFINANCING INFORMATION");
    canvas.textY += canvas.rowHeight;
    canvasGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
    canvasGraphics.setColor(0);
    // Vertical offset that centres a text line inside a field box
    int textOffset = extraHeight / 2 - canvas.rowHeight / 2;
    canvas.textY = canvas.drawWrappedText(canvasGraphics, 0, canvas.textY, 1, "Loan Term:");
    canvas.textY += 4;
    row1Y = canvas.textY;
    if (MortgageRefinancingPRO.posizioneCursore == 1) {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 1);
        canvas.drawWrappedText(canvasGraphics, 20, textOffset + canvas.textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.loanTerm_6));
    } else {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 2);
        canvas.drawWrappedText(canvasGraphics, 20, textOffset + canvas.textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.loanTerm_6));
    }

    canvas.textY += 10;
    canvas.textY = canvas.drawWrappedText(canvasGraphics, 0, canvas.textY, 1, "Use months or years:");
    canvas.textY += 4;
    row2Y = canvas.textY;
    if (MortgageRefinancingPRO.posizioneCursore == 2) {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 3);
        if (MortgageRefinancingPRO.mesiAnni2 == 0) {
            canvasGraphics.setColor(0);
            canvasGraphics.drawString("Months", canvas.lastWidth / 2, textOffset + canvas.textY, Graphics.TOP | Graphics.HCENTER);
        } else {
            canvasGraphics.setColor(0);
            canvasGraphics.drawString("Years", canvas.lastWidth / 2, textOffset + canvas.textY, Graphics.TOP | Graphics.HCENTER);
        }
    } else {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 4);
        if (MortgageRefinancingPRO.mesiAnni2 == 0) {
            canvasGraphics.setColor(0);
            canvasGraphics.drawString("Months", canvas.lastWidth / 2, textOffset + canvas.textY, Graphics.TOP | Graphics.HCENTER);
        } else {
            canvasGraphics.setColor(0);
            canvasGraphics.drawString("Years", canvas.lastWidth / 2, textOffset + canvas.textY, Graphics.TOP | Graphics.HCENTER);
        }
    }
    
    canvasGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
    canvas.textY += 10 + canvas.rowHeight;
    canvas.textY = canvas.drawWrappedText(canvasGraphics, 0, canvas.textY, 1, "Interest Rate:");
    canvas.textY += 4;
    row3Y = canvas.textY;
    if (MortgageRefinancingPRO.posizioneCursore == 3) {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 1);
        canvas.drawWrappedText(canvasGraphics, 20, textOffset + canvas.textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.interestRate_6) + "%");
    } else {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 2);
        canvas.drawWrappedText(canvasGraphics, 20, textOffset + canvas.textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.interestRate_6) + "%");
    }

    canvas.textY += 10;
    canvas.textY = canvas.drawWrappedText(canvasGraphics, 0, canvas.textY, 1, "Other fees/discount points:");
    canvas.textY += 4;
    row4Y = canvas.textY;
    if (MortgageRefinancingPRO.posizioneCursore == 4) {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 1);
        canvas.drawWrappedText(canvasGraphics, 20, textOffset + canvas.textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.points_6) + "%");
    } else {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 2);
        canvas.drawWrappedText(canvasGraphics, 20, textOffset + canvas.textY, 1, MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.points_6) + "%");
    }

    canvas.textY += 10;
    canvas.textY = canvas.drawWrappedText(canvasGraphics, 0, canvas.textY, 1, "Other Fees:");
    canvas.textY += 4;
    row5Y = canvas.textY;
    if (MortgageRefinancingPRO.posizioneCursore == 5) {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 1);
        canvas.drawWrappedText(canvasGraphics, 20, textOffset + canvas.textY, 1, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.otherFees_6));
    } else {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 2);
        canvas.drawWrappedText(canvasGraphics, 20, textOffset + canvas.textY, 1, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.otherFees_6));
    }
    canvas.textY += 10;
    canvas.textY = canvas.drawWrappedText(canvasGraphics, 0, canvas.textY, 1, "Would you like to finance the closing costs?");
    canvas.textY += 4;
    row6Y = canvas.textY;
    if (MortgageRefinancingPRO.posizioneCursore == 6) {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 3);
        if (financeClosing == 0) {
            canvasGraphics.setColor(0);
            canvasGraphics.drawString("No", canvas.lastWidth / 2, textOffset + canvas.textY, Graphics.TOP | Graphics.HCENTER);
        } else {
            canvasGraphics.setColor(0);
            canvasGraphics.drawString("Yes", canvas.lastWidth / 2, textOffset + canvas.textY, Graphics.TOP | Graphics.HCENTER);
        }
    } else {
        drawButton(canvasGraphics, 10, canvas.textY, canvas.lastWidth - 22, extraHeight, 6, 8, 4);
        if (financeClosing == 0) {
            canvasGraphics.setColor(0);
            canvasGraphics.drawString("No", canvas.lastWidth / 2, textOffset + canvas.textY, Graphics.TOP | Graphics.HCENTER);
        } else {
            canvasGraphics.setColor(0);
            canvasGraphics.drawString("Yes", canvas.lastWidth / 2, textOffset + canvas.textY, Graphics.TOP | Graphics.HCENTER);
        }
    }
    canvasGraphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
    canvas.textY += 10 + canvas.rowHeight;
    canvas.textY += extraHeight - 5;
    row7Y = canvas.textY;
    if (MortgageRefinancingPRO.posizioneCursore == 7) {
        canvas.drawDialogBox(canvasGraphics, canvas.textY, true, "Calculate");
    } else {
        canvas.drawDialogBox(canvasGraphics, canvas.textY, false, "Calculate");
    }
    canvas.textY += canvas.rowHeight + 10;
    canvas.textY = canvas.drawWrappedText(canvasGraphics, 0, canvas.textY, 0, "These calculators are provided to give you some general guidelines and cannot predict factors unique to your finances. For more information or assistance with your personal finances, please contact your banker.");
    // Keep the selected row visible by scrolling when it gets near the bottom
    if (MortgageRefinancingPRO.posizioneCursore == 2 && row2Y > screenHeight - (MenuCanvas.extraHeight << 1) - 20) {
        canvas.scrollY -= canvas.scrollStep;
        canvas.startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 3 && row3Y > screenHeight - (MenuCanvas.extraHeight << 1) - 20) {
        canvas.scrollY -= canvas.scrollStep;
        canvas.startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 4 && row4Y > screenHeight - (MenuCanvas.extraHeight << 1) - 20) {
        canvas.scrollY -= canvas.scrollStep;
        canvas.startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 5 && row5Y > screenHeight - (MenuCanvas.extraHeight << 1) - 20) {
        canvas.scrollY -= canvas.scrollStep;
        canvas.startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 6 && row6Y > screenHeight - (MenuCanvas.extraHeight << 1) - 20) {
        canvas.scrollY -= canvas.scrollStep;
        canvas.startTimer();
    } else if (MortgageRefinancingPRO.posizioneCursore == 7 && row7Y > screenHeight - (MenuCanvas.extraHeight << 1) - 20) {
        canvas.scrollY -= canvas.scrollStep;
        canvas.startTimer();
    } else {
        canvas.stopTimer();
    }

    if (canvas.scrollY < 0) {
        drawScrollMarkerBottom(canvasGraphics, 0, canvas.getWidth());
    }

    if (canvas.textY > screenHeight - canvas.scrollStep) {
        drawScrollMarkerTop(canvasGraphics, screenHeight, canvas.getWidth());
    }

    if (MortgageRefinancingPRO.posizioneCursore != 2 && MortgageRefinancingPRO.posizioneCursore != 6) {
        canvas.drawMenuScreen(canvasGraphics, canvas.getWidth(), screenHeight, canvas.cursorLimit, MortgageRefinancingPRO.posizioneCursore, 1);
    } else {
        canvas.drawMenuScreen(canvasGraphics, canvas.getWidth(), screenHeight, canvas.cursorLimit, MortgageRefinancingPRO.posizioneCursore, 0);
    }

    if (MortgageRefinancingPRO.open) {
        canvas.drawMainMenu(canvasGraphics);
    }

    if (MortgageRefinancingPRO.alertOnOff) {
        canvas.drawAlertDialog(canvasGraphics, canvas.alertY, "Error", "Data not allowed.", "Incorrect input parameters, please correct them and retry.");
    }
}
}
