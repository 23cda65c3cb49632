/*
 * Shows a scrollable form for an existing mortgage and turns touch and key input into edits of
 * values held in static fields of MortgageRefinancingPRO. The form has seven rows: loan amount,
 * loan term, a months/years toggle, the compound period, the interest rate, the months already
 * paid, and a "Next step" button. paint lays out the rows and stores each row's top Y in the
 * static row1Y–row7Y fields. The pointer handlers then test touches against those stored values,
 * so a hit test always uses the layout of the last paint. Rows 1, 2, 5 and 6 hand control to a
 * text box, rows 3 and 4 change a value in place, and row 7 either opens an ActivationCanvas or
 * runs computeOriginalMortgage. While MortgageRefinancingPRO.alertOnOff is set, input goes to the
 * alert dialog, and its scroll is kept in dialogScroll.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Mortgage Canvas
 */
final class MortgageScreen extends MenuCanvas {
	
	// Variables declaration
	private int maxCursor = 7,
				scrollY,
				dialogScroll = 10,
				lastWidth = 0;
	
	/**
	 * Row tops are written by paint and read by the pointer handlers. touchX and touchY hold the
	 * press point returned by handleTouchPoint; pointerDragged and pointerReleased measure
	 * movement against that point.
	 */
	private static int row1Y,
	            	      row2Y,
	            	      row3Y,
	            	      row4Y,
	            	      row5Y,
	            	      row6Y,
	            	      row7Y,
	            	      touchX,
	            	      touchY;
	
	/**
     * Constructor method
     * @param y initial scroll offset
     */
	MortgageScreen(int y) {
		// enabled starts false so that the first paint keeps the scroll offset passed in here;
		// paint sets it true, so only later width changes reset scrollY and the cursor.
		enabled = false;
		scrollY = y;
		try {
			setFullScreenMode(true);
			// Only the exact stored value "1" sets active to true; nothing here ever clears it.
			// Any exception in this block is printed and skips the steps after it, including
			// loadLogo.
			String licB7 = SettingsStore.loadSetting("activation");
			if (licB7.equals("1")) MortgageRefinancingPRO.active = true;
            loadLogo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
     * Caches the logo height
     */
	final void loadLogo() {
		try {
			// paint starts the first heading at scrollY + logoHeight + extraHeight, so if this
			// fails the layout uses whatever logoHeight already held.
			logoHeight = logoImage.getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Touch events
	protected final void showNotify() {
	}

	protected final void hideNotify() {
		// The current scroll offset is copied to ultimaAltezzaMR1 whenever the canvas is hidden,
		// for example while one of the text boxes is shown.
		MortgageRefinancingPRO.ultimaAltezzaMR1 = scrollY;
	}
	
	protected final void pointerDragged(int x, int y) {
		boolean inQuadrato = false;
		// inQuadrato is true while the pointer stays inside a square of side scrollStep centred on
		// the press point. For example, with scrollStep 20 and a press at (100,200), a drag to
		// (105,205) is inside, because 90 < 105 < 110 and 190 < 205 < 210.
		if (x > touchX - scrollStep / 2 && x < touchX + scrollStep / 2 && y > touchY - scrollStep / 2
				&& y < touchY + scrollStep / 2) inQuadrato = true; // Check if touch is in square
        
        // Content scrolls only after the finger leaves that square and no alert is showing, so
        // small jitter during a tap does not move the page.
        if (!MortgageRefinancingPRO.alertOnOff && !inQuadrato) {
        	scrollY = dragScroll(x, y, scrollY);
        }
        // Cursor selection    
        if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff) {
            // A row is hit when y is strictly inside [rowNY, rowNY + extraHeight] and above the
            // bottom extraHeight pixels of the screen. Dragging selects the row under the finger
            // without the square test. The ifs are independent, so if boxes ever overlapped, the
            // later row would win.
            if (y > row1Y && y < row1Y + extraHeight && 
                    y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 1;
            }
            if (y > row2Y && y < row2Y + extraHeight && 
                    y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 2;
            }
            if (y > row3Y && y < row3Y + extraHeight && 
                    y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 3;
            }
            if (y > row4Y && y < row4Y + extraHeight && 
                    y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 4;
            }
            if (y > row5Y && y < row5Y + extraHeight && 
                    y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 5;
            }
            if (y > row6Y && y < row6Y + extraHeight && 
                    y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 6;
            }
            if (y > row7Y && y < row7Y + extraHeight && 
                    y < screenHeight - extraHeight) {
                MortgageRefinancingPRO.posizioneCursore = 7;
            }
        }//chiudo if aperto
        else {
        // When the main menu is open or an alert is showing, dragging scrolls the dialog instead.
        // The new offset is later passed to drawAlertDialog.
        dialogScroll = updateScroll(y);
        }
        repaint();
	}

	protected final void pointerPressed(int x, int y) {
		// The press point is stored first because the square test below and in the other handlers
		// compares against it.
		int[] pos = handleTouchPoint(x, y);
		touchX = pos[0];
		touchY = pos[1];
		// A press only moves the cursor. The row's action runs on release, and only if the cursor
		// already points at that row.
		if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff) { // if main menu is closed, process touch events
			
			boolean inQuadrato = false;
			if (x > touchX - scrollStep / 2 && x < touchX + scrollStep / 2
					&& y > touchY - scrollStep / 2 && y < touchY + scrollStep / 2) inQuadrato = true;
			
			if (y > row1Y && y < row1Y + extraHeight
					&& y < screenHeight - extraHeight && inQuadrato) {
				MortgageRefinancingPRO.posizioneCursore = 1;
			}
			if (y > row2Y && y < row2Y + extraHeight
					&& y < screenHeight - extraHeight && inQuadrato) {
				MortgageRefinancingPRO.posizioneCursore = 2;
			}
			if (y > row3Y && y < row3Y + extraHeight
					&& y < screenHeight - extraHeight && inQuadrato) {
				MortgageRefinancingPRO.posizioneCursore = 3;
			}
			if (y > row4Y && y < row4Y + extraHeight
					&& y < screenHeight - extraHeight && inQuadrato) {
				MortgageRefinancingPRO.posizioneCursore = 4;
			}
			if (y > row5Y && y < row5Y + extraHeight
					&& y < screenHeight - extraHeight && inQuadrato) {
				MortgageRefinancingPRO.posizioneCursore = 5;
			}
			if (y > row6Y && y < row6Y + extraHeight
					&& y < screenHeight - extraHeight && inQuadrato) {
				MortgageRefinancingPRO.posizioneCursore = 6;
			}
			if (y > row7Y && y < row7Y + extraHeight
					&& y < screenHeight - extraHeight && inQuadrato) {
				MortgageRefinancingPRO.posizioneCursore = 7;
			}
		}
		repaint();
	}

	protected final void pointerReleased(int x, int y) {
		boolean inQuadrato = false;
		if (x > touchX - scrollStep / 2 && x < touchX + scrollStep / 2
				&& y > touchY - scrollStep / 2 && y < touchY + scrollStep / 2) inQuadrato = true;
		
		if (!MortgageRefinancingPRO.alertOnOff) {
		// if main menu is closed, process touch events
		if (!MortgageRefinancingPRO.open) {
			// Each release action needs three things: the release is inside the row, the cursor is
			// on that row (set by the press or drag), and the finger did not leave the press
			// square. Dragging away from the press therefore cancels the action. Rows 1, 2, 5 and
			// 6 set editCampoTesto and show the matching text box.
			if (y > row1Y && y < row1Y + extraHeight
					&& y < screenHeight - extraHeight
					&& MortgageRefinancingPRO.posizioneCursore == 1 && inQuadrato) { 
				MortgageRefinancingPRO.editCampoTesto = true;
				MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.loanAmountBox);
			}
			if (y > row2Y && y < row2Y + extraHeight
					&& y < screenHeight - extraHeight
					&& MortgageRefinancingPRO.posizioneCursore == 2
					&& inQuadrato) { 
				MortgageRefinancingPRO.editCampoTesto = true;
				MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.loanTermBox);
			}
			if (y > row3Y && y < row3Y + extraHeight
					&& y < screenHeight - extraHeight
					&& MortgageRefinancingPRO.posizioneCursore == 3
					&& inQuadrato) {  
				// Toggles mesiAnni: 1 becomes 0, and any other value becomes 1. paint shows
				// "Months" for 0 and "Years" otherwise.
				if (MortgageRefinancingPRO.mesiAnni == 1) {
					MortgageRefinancingPRO.mesiAnni = 0;
					repaint();
				}
				else {
					MortgageRefinancingPRO.mesiAnni = 1;
					repaint();
				}
			}
			// Row 4 is split at lastWidth / 2. A tap in the left half decrements compound and a
			// tap in the right half increments it, clamped to 0..3. With lastWidth 240, x < 120
			// decrements, x > 120 increments, and x == 120 does nothing.
			if (y > row4Y && y < row4Y + extraHeight
					&& y < screenHeight - extraHeight
					&& MortgageRefinancingPRO.posizioneCursore == 4
					&& inQuadrato && x < lastWidth / 2) { 
				if (MortgageRefinancingPRO.compound > 0) MortgageRefinancingPRO.compound--;
			}
			if (y > row4Y && y < row4Y + extraHeight
					&& y < screenHeight - extraHeight
					&& MortgageRefinancingPRO.posizioneCursore == 4
					&& inQuadrato && x > lastWidth / 2) { 
				if (MortgageRefinancingPRO.compound < 3) MortgageRefinancingPRO.compound++;
			}
			if (y > row5Y && y < row5Y + extraHeight
					&& y < screenHeight - extraHeight
					&& MortgageRefinancingPRO.posizioneCursore == 5
					&& inQuadrato) {  
				MortgageRefinancingPRO.editCampoTesto = true;
				MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.interestRateBox);
			}
			if (y > row6Y && y < row6Y + extraHeight
					&& y < screenHeight - extraHeight
					&& MortgageRefinancingPRO.posizioneCursore == 6
					&& inQuadrato) {
				MortgageRefinancingPRO.editCampoTesto = true;
				MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.monthsBox);
			}
			if (y > row7Y && y < row7Y + extraHeight
                    && y < screenHeight - extraHeight
                    && MortgageRefinancingPRO.posizioneCursore == 7
                    && inQuadrato) {
                // If the product is not active and firstTimeMR is false, the ActivationCanvas is
                // shown at step 5. Otherwise the cursor returns to row 1 and the calculation runs
                // with amount, term, rate and unit. Only these four values are passed; month_5 and
                // compound are not.
                if (!MortgageRefinancingPRO.active && !MortgageRefinancingPRO.firstTimeMR) {
                    ActivationCanvas.step = 5;
                    ActivationCanvas activateCanvas = new ActivationCanvas(10);
                    MortgageRefinancingPRO.display.setCurrent(activateCanvas);
                }
                else {
                    MortgageRefinancingPRO.posizioneCursore = 1;
                    MortgageRefinancingPRO.computeOriginalMortgage(MortgageRefinancingPRO.loanAmount_5, MortgageRefinancingPRO.loanTerm_5,
                        MortgageRefinancingPRO.interestRate_5, MortgageRefinancingPRO.mesiAnni);
                }
            }
		}
		// handleTap runs on every release while no alert is showing, with the menu size computed
		// in paint. It is called whether or not the main menu is open.
		handleTap(x, y, touchX, touchY, menuWidth, menuBlockHeight, rowHeight);
		}
		else {
        // An alert is dismissed only by a release inside the press square, so a drag over the
        // dialog scrolls it without closing it.
        if (inQuadrato) {
        MortgageRefinancingPRO.alertOnOff = false;
        }
        }
		repaint();
	}
	
	// Key events
	protected final void keyPressed(int k) {
        // While an alert shows, every key goes to handleFireAction, which returns the dialog
        // scroll offset. With the main menu open, handleKeyAction gets the key and the early
        // return skips the repaint at the end.
        if (!MortgageRefinancingPRO.alertOnOff) {    
        if (MortgageRefinancingPRO.open) {
			handleKeyAction(k);
			return;
		}
		//MENÙ NON APERTO
		if (k == -6 || k == -21 || k == -202 || k == 9 || k == '_') { 
			if (k != 0) MortgageRefinancingPRO.open = true;
		}
		else if (getGameAction(k) == Canvas.DOWN) {
			// DOWN can take the cursor to maxCursor + 1 (8), a position past the last row. At 8,
			// each further DOWN scrolls the page by scrollStep while the last painted text still
			// ends below screenHeight - scrollStep.
			if (MortgageRefinancingPRO.posizioneCursore <= maxCursor) MortgageRefinancingPRO.posizioneCursore++;
			if (textY > screenHeight - scrollStep && MortgageRefinancingPRO.posizioneCursore > maxCursor) scrollY = scrollY
					- scrollStep;
		}
		else if (getGameAction(k) == Canvas.UP) {
			// UP stops at row 1. It also scrolls back by one step while the page is shifted up,
			// and each press applies both effects independently.
			if (MortgageRefinancingPRO.posizioneCursore > 1) MortgageRefinancingPRO.posizioneCursore--;
			if (scrollY < 0) scrollY = scrollY + scrollStep;
		}
		else if (getGameAction(k) == Canvas.FIRE
				&& MortgageRefinancingPRO.posizioneCursore == 1) { 
			MortgageRefinancingPRO.editCampoTesto = true;
			MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.loanAmountBox);
		}
		else if (getGameAction(k) == Canvas.FIRE
				&& MortgageRefinancingPRO.posizioneCursore == 2) { 
			MortgageRefinancingPRO.editCampoTesto = true;
			MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.loanTermBox);
			
		}
		else if (((getGameAction(k) == Canvas.LEFT) || (getGameAction(k) == Canvas.RIGHT))
				&& MortgageRefinancingPRO.posizioneCursore == 3) { 
			if (MortgageRefinancingPRO.mesiAnni == 1) { 
				MortgageRefinancingPRO.mesiAnni = 0;
			}
			else { 
				MortgageRefinancingPRO.mesiAnni = 1;
			}
		}
		else if (getGameAction(k) == Canvas.LEFT && MortgageRefinancingPRO.posizioneCursore == 4) { 
			if (MortgageRefinancingPRO.compound > 0) MortgageRefinancingPRO.compound--;
		}
		else if (getGameAction(k) == Canvas.RIGHT && MortgageRefinancingPRO.posizioneCursore == 4) { 
			if (MortgageRefinancingPRO.compound < 3) MortgageRefinancingPRO.compound++;
		}
		else if (getGameAction(k) == Canvas.FIRE
				&& MortgageRefinancingPRO.posizioneCursore == 5) { 
			MortgageRefinancingPRO.editCampoTesto = true;
			MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.interestRateBox);
		}
		else if (getGameAction(k) == Canvas.FIRE
				&& MortgageRefinancingPRO.posizioneCursore == 6) { 
			MortgageRefinancingPRO.editCampoTesto = true;
			MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.monthsBox);
		}
		else if (getGameAction(k) == Canvas.FIRE
                && MortgageRefinancingPRO.posizioneCursore == 7) {
            if (!MortgageRefinancingPRO.active && !MortgageRefinancingPRO.firstTimeMR) {
                ActivationCanvas.step = 5;
                ActivationCanvas activateCanvas = new ActivationCanvas(10);
                MortgageRefinancingPRO.display.setCurrent(activateCanvas);
            }
            else {
                MortgageRefinancingPRO.posizioneCursore = 1;
                MortgageRefinancingPRO.computeOriginalMortgage(MortgageRefinancingPRO.loanAmount_5, MortgageRefinancingPRO.loanTerm_5,
                    MortgageRefinancingPRO.interestRate_5, MortgageRefinancingPRO.mesiAnni);
            }
        }	
        }
        else {
        dialogScroll = handleFireAction(k, false);
        }
        repaint();
	}
	
	/**
     * Paint method
     * @param g Graphics context
     */
	public final void paint(Graphics g) {
		
		// Layout metrics are recomputed only when the width changes, which includes the first
		// paint because lastWidth starts at 0. The row box height extraHeight is rowHeight + 4
		// when rowHeight exceeds 20, and 20 otherwise. For example, rowHeight 16 gives 20 and
		// rowHeight 24 gives 28.
		if (lastWidth != this.getWidth()) {
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
			menuWidth = g.getFont().stringWidth("Calculate") + 10;
			rowHeight = g.getFont().getHeight();
			menuBlockHeight = rowHeight * menuItemCount;
			if (rowHeight > 20) extraHeight = rowHeight + 4;
            else extraHeight = 20;
			lastWidth = this.getWidth();
			// Every width change after the first one (for example a rotation) resets scrollY to 10
			// and the cursor to row 1.
			if (enabled) {
				scrollY = 10;
				MortgageRefinancingPRO.posizioneCursore = 1;
			}
			enabled = true;
		}
		screenHeight = this.getHeight();
		MortgageRefinancingPRO.scenario = 5;
		
		int textX = 0;
		
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, this.getWidth(), screenHeight);
		
		// Every vertical position is derived from scrollY, so changing scrollY moves the logo and
		// all rows together.
		textY = scrollY + logoHeight + extraHeight;
		
		drawLogo(g, this.getWidth(), scrollY);
		
		textY = drawWrappedText(g, textX, textY, Font.STYLE_BOLD, "ORIGINAL MORTGAGE INFORMATION");
		textY += rowHeight;
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
		g.setColor(0);
        
        // fontCenter is the offset that centres one text line inside a row box. With extraHeight
        // 20 and rowHeight 16 it is 10 - 8 = 2.
        int fontCenter = extraHeight/2 - rowHeight/2;
        
        textY = drawWrappedText(g, textX, textY, Font.STYLE_BOLD,
                "Loan Amount:");
        textY += 4;
        // The stored row top is the box top, just below the label and its 4-pixel gap, which is
        // what the pointer hit tests expect. The last drawButton argument is 1 when the row is
        // selected and 2 otherwise.
        row1Y = textY;
		if (MortgageRefinancingPRO.posizioneCursore == 1) {
			drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 1);
			drawWrappedText(g, 20, textY + fontCenter, Font.STYLE_BOLD, MortgageRefinancingPRO.actualCurrency 
					+ MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.loanAmount_5));
		}
        else {
            drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 2);
			drawWrappedText(g, 20, textY + fontCenter, Font.STYLE_BOLD, MortgageRefinancingPRO.actualCurrency
					+ MortgageRefinancingPRO.formatNumber(MortgageRefinancingPRO.loanAmount_5));
        }
		textY += 10;
        
        textY = drawWrappedText(g, textX, textY, Font.STYLE_BOLD,
                "Loan Term:");
        textY += 4;
        row2Y = textY;
		if (MortgageRefinancingPRO.posizioneCursore == 2) {
			g.setColor(0xFF0000);
			drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 1);
			drawWrappedText(g, 20, textY + fontCenter, Font.STYLE_BOLD, MortgageRefinancingPRO
					.formatNumber(MortgageRefinancingPRO.loanTerm_5));
		}
		else {
			drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 2);
			drawWrappedText(g, 20, textY + fontCenter, Font.STYLE_BOLD, MortgageRefinancingPRO
					.formatNumber(MortgageRefinancingPRO.loanTerm_5));
		}
		textY += 10;
        
        textY = drawWrappedText(g, textX, textY, Font.STYLE_BOLD,
                "Use months or years:");
        textY += 4;
        row3Y = textY;
		if (MortgageRefinancingPRO.posizioneCursore == 3) {
			// Rows 3 and 4 draw their boxes with styles 3 and 4 instead of 1 and 2, and centre
			// their text on lastWidth / 2.
			drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 3);
			if (MortgageRefinancingPRO.mesiAnni == 0) {
				g.setColor(0);
				g.drawString("Months", lastWidth / 2, textY + fontCenter, Graphics.TOP | Graphics.HCENTER);
			}
			else {
				g.setColor(0);
				g.drawString("Years", lastWidth / 2, textY + fontCenter, Graphics.TOP | Graphics.HCENTER);
			}
		}
		else {
			drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 4);
			if (MortgageRefinancingPRO.mesiAnni == 0) {
				g.setColor(0);
				g.drawString("Months", lastWidth / 2, textY + fontCenter, Graphics.TOP | Graphics.HCENTER);
			}
			else {
				g.setColor(0);
				g.drawString("Years", lastWidth / 2, textY + fontCenter, Graphics.TOP | Graphics.HCENTER);
			}
		}
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
        
        textY += 10 + rowHeight;
        textY = drawWrappedText(g, textX, textY, Font.STYLE_BOLD,
                "Compound period:");
        textY += 4;
        row4Y = textY;
        if (MortgageRefinancingPRO.posizioneCursore == 4) {
            drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 3);
            // compound values 0 to 3 map to Monthly, Quarterly, Semi-Annually and Annually. Any
            // other value leaves the box without a label.
            if (MortgageRefinancingPRO.compound == 0) {
                g.setColor(0);
                g.drawString("Monthly", lastWidth / 2, textY + fontCenter,
                        Graphics.TOP | Graphics.HCENTER);
            } else if (MortgageRefinancingPRO.compound == 1) {
                g.setColor(0);
                g.drawString("Quarterly", lastWidth / 2, textY + fontCenter,
                        Graphics.TOP | Graphics.HCENTER);
            } else if (MortgageRefinancingPRO.compound == 2) {
                g.setColor(0);
                g.drawString("Semi-Annually", lastWidth / 2, textY + fontCenter,
                        Graphics.TOP | Graphics.HCENTER);
            } else if (MortgageRefinancingPRO.compound == 3) {
                g.setColor(0);
                g.drawString("Annually", lastWidth / 2, textY + fontCenter,
                        Graphics.TOP | Graphics.HCENTER);
            }
        }
        else {
            drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 4);
            if (MortgageRefinancingPRO.compound == 0) {
                g.setColor(0);
                g.drawString("Monthly", lastWidth / 2, textY + fontCenter,
                        Graphics.TOP | Graphics.HCENTER);
            } else if (MortgageRefinancingPRO.compound == 1) {
                g.setColor(0);
                g.drawString("Quarterly", lastWidth / 2, textY + fontCenter,
                        Graphics.TOP | Graphics.HCENTER);
            } else if (MortgageRefinancingPRO.compound == 2) {
                g.setColor(0);
                g.drawString("Semi-Annually", lastWidth / 2, textY + fontCenter,
                        Graphics.TOP | Graphics.HCENTER);
            } else if (MortgageRefinancingPRO.compound == 3) {
                g.setColor(0);
                g.drawString("Annually", lastWidth / 2, textY + fontCenter,
                        Graphics.TOP | Graphics.HCENTER);
            }
        }
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
        
        // Unlike the text rows, the selector rows add rowHeight on top of the 10-pixel gap before
        // the next label.
        textY += 10 + rowHeight;
        textY = drawWrappedText(g, textX, textY, Font.STYLE_BOLD,
                "Interest Rate:");
        textY += 4;
        row5Y = textY;
		if (MortgageRefinancingPRO.posizioneCursore == 5) {
			drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 1);
			drawWrappedText(g, 20, textY + fontCenter, Font.STYLE_BOLD, MortgageRefinancingPRO
					.formatNumber(MortgageRefinancingPRO.interestRate_5) + "%");
		}
		else {
			drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 2);
			drawWrappedText(g, 20, textY + fontCenter, Font.STYLE_BOLD, MortgageRefinancingPRO
					.formatNumber(MortgageRefinancingPRO.interestRate_5) + "%");
		}
		textY += 10;
        
        textY = drawWrappedText(g, textX, textY, Font.STYLE_BOLD,
                "Number of months you've paid the mortgage:");
        textY += 4;
        row6Y = textY;
		if (MortgageRefinancingPRO.posizioneCursore == 6) {
			g.setColor(0xFF0000);
			drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 1);
			drawWrappedText(g, 20, textY + fontCenter, Font.STYLE_BOLD, MortgageRefinancingPRO
					.formatNumber(MortgageRefinancingPRO.month_5));
		}
		else {
			drawButton(g, 10, textY, lastWidth - 22, extraHeight, 6, 8, 2);
			drawWrappedText(g, 20, textY + fontCenter, Font.STYLE_BOLD, MortgageRefinancingPRO
					.formatNumber(MortgageRefinancingPRO.month_5));
		}
		textY += 10;
		textY += extraHeight - 5;
        // The button row sits extraHeight - 5 below the previous gap, and drawDialogBox highlights
        // it when the cursor is on row 7.
        row7Y = textY;
        if (MortgageRefinancingPRO.posizioneCursore == 7) {
            drawDialogBox(g, textY, true, "Next step");
        }
        else drawDialogBox(g, textY, false, "Next step");
        textY += rowHeight + 10;
		
		// The return value of this plain-style paragraph becomes the bottom of the content. The
		// scroll markers below and the DOWN-key scrolling both test it.
		textY = drawWrappedText(
				g,
				textX,
				textY,
				0,
				"The home mortgage refinance calculator helps you assess the impact of mortgage refinancing. "
						+ "Enter your current loan information as well as the proposed refinance loan "
						+ "information to calculate the break-even point and potential cost savings from "
						+ "refinancing your mortgage.");				
		
		// While the selected row's top lies below screenHeight - (2 * extraHeight + 20), each
		// paint shifts the content up one scrollStep and calls startTimer. Otherwise, or when the
		// cursor is on row 1 or past row 7, stopTimer is called. With screenHeight 320 and
		// extraHeight 20 the limit is 260, so a row at 300 with scrollStep 20 needs two paints
		// (300, 280, 260).
		if (MortgageRefinancingPRO.posizioneCursore == 2 && row2Y > (screenHeight - (2 * extraHeight + 20))) {
			scrollY = scrollY - scrollStep;
			startTimer();
		}
		else if (MortgageRefinancingPRO.posizioneCursore == 3 && row3Y > (screenHeight - (2 * extraHeight + 20))) {
			scrollY = scrollY - scrollStep;
			startTimer();
		}
		else if (MortgageRefinancingPRO.posizioneCursore == 4 && row4Y > (screenHeight - (2 * extraHeight + 20))) {
			scrollY = scrollY - scrollStep;
			startTimer();
		}
		else if (MortgageRefinancingPRO.posizioneCursore == 5 && row5Y > (screenHeight - (2 * extraHeight + 20))) {
			scrollY = scrollY - scrollStep;
			startTimer();
		}
		else if (MortgageRefinancingPRO.posizioneCursore == 6 && row6Y > (screenHeight - (2 * extraHeight + 20))) {
			scrollY = scrollY - scrollStep;
			startTimer();
		}
        else if (MortgageRefinancingPRO.posizioneCursore == 7 && row7Y > (screenHeight - (2 * extraHeight + 20))) {
            scrollY = scrollY - scrollStep;
            startTimer();
        }
		else {
			stopTimer();
		}
		
		// A marker goes at the top edge while scrollY is negative (content hidden above). Another
		// goes at screenHeight while textY shows content beyond screenHeight - scrollStep.
		if (scrollY < 0) {
			drawScrollMarkerBottom(g, 0, this.getWidth());
		}
		if (textY > screenHeight - scrollStep) {
			drawScrollMarkerTop(g, screenHeight, this.getWidth());
		}
        
        // drawMenuScreen gets 0 for the selector rows 3 and 4, which change with LEFT/RIGHT, and 1
        // for the other cursor positions.
        if (MortgageRefinancingPRO.posizioneCursore == 3 || MortgageRefinancingPRO.posizioneCursore == 4) {
            drawMenuScreen(g, this.getWidth(),
                screenHeight, maxCursor, MortgageRefinancingPRO.posizioneCursore, 0);
        }
        else {
		  drawMenuScreen(g, this.getWidth(),
				screenHeight, maxCursor, MortgageRefinancingPRO.posizioneCursore, 1);
        }
		// The main menu and the alert are drawn last so they cover the form. The alert uses the
		// dialogScroll offset updated by dragging and by keys.
		if (MortgageRefinancingPRO.open) drawMainMenu(g);
        
        if (MortgageRefinancingPRO.alertOnOff) drawAlertDialog(g, dialogScroll,
                "Error", "Data not allowed.", 
                "Incorrect input parameters, please correct them and retry.");
	}
}
