/*
 * Draws a scrollable results screen that compares the current and refinanced mortgage: monthly
 * payments, total interest, net savings after closing costs, and a summary paragraph with a
 * break-even month count, followed by an "Enhanced" button. paint lays out every line at
 * scrollOffset plus a running textY, and records where the button landed in enhancedButtonY so the
 * touch handlers can hit-test it; hit tests therefore use the button position from the most recent
 * paint. Touch and key handlers share the static press point and
 * MortgageRefinancingPRO.posizioneCursore: a value of 2 highlights the button, and a tap or FIRE
 * while it is 2 calls computeEnhancedMortgage. While MortgageRefinancingPRO.open is set, keys go
 * to handleKeyAction and the main menu is drawn over the screen; while alertOnOff is set, the
 * button ignores touches and a tap on release clears the alert.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class RefinanceResultsCanvas extends MenuCanvas
{
	/**
	 * Vertical shift added to every drawn line; it starts at 10 and goes negative as the content
	 * is scrolled up.
	 */
	private int scrollOffset;
	/**
	 * Width the cached font layout was computed for; 0 forces the layout step on the first paint.
	 */
	private int lastWidth;
	/**
	 * Press point returned by handleTouchPoint, kept so that drag and release can tell a tap from
	 * a scroll.
	 */
	private static int pressX;
	private static int pressY;
	/**
	 * Top y of the Enhanced button on screen, offset already applied, as set by the most recent
	 * paint.
	 */
	private static int enhancedButtonY;

	RefinanceResultsCanvas()
	{
		this.scrollOffset = 10;
		this.lastWidth = 0;
		try
		{
			// Any exception from full-screen mode or the logo is only printed, so the canvas is
			// still built.
			this.setFullScreenMode(true);

			loadLogo();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected final void showNotify()
	{

	}

	protected final void hideNotify()
	{
		MortgageRefinancingPRO.firstTimeMR = false;
	}

	final void loadLogo()
	{
		try
		{
			// If logoImage is null, the NullPointerException is caught and logoHeight keeps its
			// earlier value.
			this.logoHeight = this.logoImage.getHeight();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected final void pointerDragged(int px, int py)
	{
		boolean isTap = false;
		// A move counts as a tap only while it stays strictly within half a scroll step of the
		// press in both axes; with scrollStep 20 and a press at (100,50), x must be 91..109 and y
		// 41..59.
		if ((px > pressX - scrollStep / 2 && px < (pressX + (scrollStep / 2)) && py > pressY - scrollStep / 2 && py < (pressY + (scrollStep / 2))))
		{
			isTap = true;
		}
		if (isTap == false)
		{
			// Only moves beyond the tap window scroll the content.
			this.scrollOffset = this.dragScroll(px, py, scrollOffset);
		}
		// Check The Touch if it is one of the Enhanced Buttons
		if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff)
		{
			// The touch must fall inside the button's band and above the bottom strip of
			// extraHeight pixels; dragging onto the button highlights it but never triggers it.
			if (py > RefinanceResultsCanvas.enhancedButtonY && py < (RefinanceResultsCanvas.enhancedButtonY + this.extraHeight) && py < (screenHeight - this.extraHeight))
			{
				MortgageRefinancingPRO.posizioneCursore = 2;
			}
		}

		this.repaint();
	}

	protected final void pointerPressed(int px, int py)
	{
		// The raw point and the returned point can differ, so the tap test below compares the
		// touch with the stored press point rather than treating it as a tap by default.
		int[] pointer = this.handleTouchPoint(px, py);
		RefinanceResultsCanvas.pressX = pointer[0];
		RefinanceResultsCanvas.pressY = pointer[1];

		if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff)
		{
			boolean isTap = false;
			if ((px > pressX - scrollStep / 2 && px < (pressX + (scrollStep / 2)) && py > pressY - scrollStep / 2 && py < (pressY + (scrollStep / 2))))
			{
				isTap = true;
			}
			// Check The Touch if it is one of the Enhanced Buttons
			if (py > RefinanceResultsCanvas.enhancedButtonY && py < (RefinanceResultsCanvas.enhancedButtonY + this.extraHeight) && py < (screenHeight - this.extraHeight))
			{
				if (isTap == true)
				{
					// A press only highlights the button; the calculation waits for a release.
					MortgageRefinancingPRO.posizioneCursore = 2;
				}

			}
		}

		this.repaint();
	}

	protected final void pointerReleased(int px, int py)
	{

		boolean isTap = false;
		if ((px > pressX - scrollStep / 2 && px < (pressX + (scrollStep / 2)) && py > pressY - scrollStep / 2 && py < (pressY + (scrollStep / 2))))
		{
			isTap = true;
		}
		if (MortgageRefinancingPRO.alertOnOff)
		{
			// While an alert is shown, a tap dismisses it and nothing else on the screen reacts to
			// the release.
			if (isTap == true)
			{
				MortgageRefinancingPRO.alertOnOff = false;
			}
		}
		else
		{


			// Check The Touch if it is one of the Enhanced Buttons
			if (!MortgageRefinancingPRO.open && py > RefinanceResultsCanvas.enhancedButtonY && py < (RefinanceResultsCanvas.enhancedButtonY + this.extraHeight) && py < (screenHeight - this.extraHeight))
			{
				// The button fires only if press or drag has already set the cursor to 2 and the
				// finger is released without scrolling.
				if (MortgageRefinancingPRO.posizioneCursore == 2)
				{
					if (isTap == true)
					{
						MortgageRefinancingPRO.computeEnhancedMortgage(MortgageRefinancingPRO.loanTerm_5, MortgageRefinancingPRO.interestRate_6, MortgageRefinancingPRO.points_6, MortgageRefinancingPRO.otherFees_6, MortgageRefinancingPRO.mesiAnni);

					}

				}

			}
			// Runs for every release with no alert shown, passing the menu geometry cached by
			// paint.
			this.handleTap(px, py, pressX, pressY, menuWidth, menuBlockHeight, rowHeight);

		}

		this.repaint();
	}

	protected final void keyPressed(int keyCode)
	{

		if (MortgageRefinancingPRO.open)
		{
			// With the menu open, every key belongs to the menu.
			this.handleKeyAction(keyCode);
			return;
		}

		// These codes open the menu, but the method keeps going, so the same key is also tested
		// against DOWN, UP and FIRE below.
		if ((keyCode == -6 || keyCode == -21 || keyCode == -202 || keyCode == 9 || keyCode == 95) && keyCode != 0)
		{
			MortgageRefinancingPRO.open = true;
		}
		if (this.getGameAction(keyCode) == DOWN)
		{
			// Cursor keys keep posizioneCursore between 1 and 2.
			if (MortgageRefinancingPRO.posizioneCursore < 2)
			{
				MortgageRefinancingPRO.posizioneCursore++;
			}
			// textY still holds the bottom of the content from the last paint, so scrolling down
			// continues only while content reaches below the bottom margin.
			if (textY > screenHeight - scrollStep && MortgageRefinancingPRO.posizioneCursore >= 2)
			{
				scrollOffset -= scrollStep;
			}
		}
		else
		{
			if (this.getGameAction(keyCode) == UP)
			{
				if (MortgageRefinancingPRO.posizioneCursore > 1)
				{
					MortgageRefinancingPRO.posizioneCursore--;
				}
				// UP scrolls back only while the offset is negative; one step can overshoot past
				// 0, e.g. -5 with step 20 gives 15.
				if (scrollOffset < 0)
				{
					scrollOffset += scrollStep;
				}
			}
		}
		if (this.getGameAction(keyCode) == FIRE && MortgageRefinancingPRO.posizioneCursore == 2)
		{
			MortgageRefinancingPRO.computeEnhancedMortgage(MortgageRefinancingPRO.loanTerm_5, MortgageRefinancingPRO.interestRate_6, MortgageRefinancingPRO.points_6, MortgageRefinancingPRO.otherFees_6, MortgageRefinancingPRO.mesiAnni);
		}
		this.repaint();
	}

	public final void paint(Graphics g)
	{
		// Font metrics are recomputed only when the width changes, which includes the first paint.
		if (this.lastWidth != this.getWidth())
		{
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
			menuWidth = g.getFont().stringWidth("Calculate") + 10;

			rowHeight = g.getFont().getHeight();

			menuBlockHeight = rowHeight * menuItemCount;

			// A row of 24 px gives an extraHeight of 28; a row of 16 px gives the 20 px minimum.
			if (rowHeight > 20)
			{
				extraHeight = rowHeight + 4;
			}
			else
			{
				extraHeight = 20;
			}

			lastWidth = this.getWidth();
			// A width change sends the view back to the top.
			scrollOffset = 10;

		}
		screenHeight = getHeight();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, this.getWidth(), this.screenHeight);
		// Text starts below the logo and one extraHeight gap, shifted by the scroll offset.
		this.textY = this.scrollOffset + this.logoHeight + this.extraHeight;
		this.drawLogo(g, getWidth(), this.scrollOffset);
		this.textY = this.drawWrappedText(g, 0, this.textY, 1, "REFINANCE CALCULATOR RESULTS");

		g.setColor(0x826DCE);
		g.drawString("Output", lastWidth, this.textY, Graphics.RIGHT | Graphics.TOP);
		this.textY += this.rowHeight;
		// The rule stops 3 px short of the right-aligned "Output" label and sits half a row below
		// the current line.
		g.drawLine(0, this.textY - this.rowHeight / 2, lastWidth - (g.getFont().stringWidth("Output") + 3), this.textY - this.rowHeight / 2);
		this.textY += 2;

		this.textY = this.drawWrappedText(g, 0, this.textY, 1, "Current monthly payment:");
		this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(MortgageRefinancingPRO.originalMortgage[0])));
		this.textY = this.drawWrappedText(g, 0, this.textY, 1, "New payment would be:");
		this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(MortgageRefinancingPRO.refinancedMortgage[0])));

		// Index 0 of both arrays is shown as the monthly payment; a zero or negative difference is
		// reported as an increment of the negated, non-negative amount.
		double paymentDiff = MortgageRefinancingPRO.originalMortgage[0] - MortgageRefinancingPRO.refinancedMortgage[0];
		if (paymentDiff > 0.00)
		{
			this.textY = this.drawWrappedText(g, 0, this.textY, 1, "Monthly payment reduction:");
			this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(paymentDiff)));
		}
		else
		{
			this.textY = this.drawWrappedText(g, 0, this.textY, 1, "Monthly payment increment:");
			this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(-paymentDiff)));
		}
		this.textY = this.drawWrappedText(g, 0, this.textY, 1, "This is how much interest you will pay under your current monthly payment plan:");
		this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(MortgageRefinancingPRO.originalMortgage[2])));
		this.textY = this.drawWrappedText(g, 0, this.textY, 1, "This is how much interest you will pay under your refinanced monthly payment plan:");
		this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(MortgageRefinancingPRO.refinancedMortgage[2])));
		// Index 2 is shown as total interest; a positive difference means refinancing pays less
		// interest.
		double interestDiff = MortgageRefinancingPRO.originalMortgage[2] - MortgageRefinancingPRO.refinancedMortgage[2];
		if (interestDiff > 0.00)
		{
			this.textY = this.drawWrappedText(g, 0, this.textY, 1, "This is how much interest you will save if you refinance:");
			this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(interestDiff)));
		}
		else
		{
			this.textY = this.drawWrappedText(g, 0, this.textY, 1, "Additional Interest:");
			this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(-interestDiff)));
		}


		// refinancedMortgage[3] is subtracted as closing costs, e.g. 12000 interest saved less
		// 3000 costs gives 9000; a zero or negative result is shown as a bare 0.
		double netSavings = interestDiff - MortgageRefinancingPRO.refinancedMortgage[3];

		if (netSavings > 0.00)
		{
			this.textY = this.drawWrappedText(g, 0, this.textY, 1, "Net Refinancing Savings (interest savings less closing costs):");
			this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(netSavings)));
		}
		else
		{
			this.textY = this.drawWrappedText(g, 0, this.textY, 1, "Net Refinancing Savings (interest savings less closing costs):");
			this.textY = this.drawWrappedText(g, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + "0");
		}

		g.setColor(0x826DCE);
		this.textY += this.rowHeight;
		g.drawLine(0, this.textY - this.rowHeight / 2, lastWidth, this.textY - this.rowHeight / 2);
		this.textY += 2;

		g.setColor(0);
		String out;

		out = "If you refinance your current " + MortgageRefinancingPRO.interestRate_5 + "%" + " mortgage to a " + MortgageRefinancingPRO.interestRate_6 + "%" + " mortgage, " +
			  "your monthly payment will ";

		if (paymentDiff > 0.00)
		{
			out += "decrease by " + MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(paymentDiff));
		}
		else
		{
			out += "increase by " + MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(-paymentDiff));
		}

		if (interestDiff > 0.00)
		{
			out += " and you will save " + MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(interestDiff));
		}
		else
		{
			out += " and you will pay an additional " + MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(-interestDiff));
		}


		out += " in interest charges over the life of the mortgage. ";

		// The break-even sentence needs both closing costs and a lower payment, which also keeps
		// the division away from zero.
		if (MortgageRefinancingPRO.refinancedMortgage[3] > 0.00 && paymentDiff > 0.00)
		{
			// months of payment savings needed to cover the closing costs
			double breakEvenMonths = MortgageRefinancingPRO.refinancedMortgage[3] / paymentDiff;
			// The months are truncated and then 1 is added: costs 3000 over a saving of 150 give
			// 20.0, shown as 21 months.
			out += "However, in order for this refinancing to yield any savings at all you will need to stay in your current home for at least " +
				   MortgageRefinancingPRO.formatNumber((int) breakEvenMonths + 1) + " months. That's how long it will take for the " +
				   "monthly interest savings to offset the closing costs attributable to refinancing.";
		}
		else
		{
			// Positive costs without a lower payment add no break-even sentence at all.
			if (MortgageRefinancingPRO.refinancedMortgage[3] <= 0.00)
			{
				out += "Since you have no closing fees, you break even immediately.";
			}
		}

		this.textY = this.drawWrappedText(g, 0, this.textY, 0, out);
		this.textY += (this.extraHeight - 5);

		// Stored after the scroll offset has been applied, so it matches screen coordinates for
		// the pointer handlers.
		RefinanceResultsCanvas.enhancedButtonY = this.textY;
		if (MortgageRefinancingPRO.posizioneCursore == 2)
		{
			this.drawDialogBox(g, this.textY, true, "Enhanced");
		}
		else
		{
			this.drawDialogBox(g, this.textY, false, "Enhanced");
		}

		this.textY += rowHeight + 10;

		this.textY = this.drawWrappedText(g, 0, this.textY, 0, "Click the enhanced button if you are interested in enhanced refinancing.");

		// A negative offset means content is hidden above, so a marker is drawn at the top edge.
		if (this.scrollOffset < 0)
		{
			this.drawScrollMarkerBottom(g, 0, getWidth());
		}
		// Content reaching past the bottom margin gets a marker at the bottom edge.
		if (this.textY > screenHeight - this.scrollStep)
		{
			this.drawScrollMarkerTop(g, screenHeight, getWidth());
		}

		if (MortgageRefinancingPRO.posizioneCursore == 2)
		{
			this.drawMenuScreen(g, getWidth(), this.screenHeight, 2, MortgageRefinancingPRO.posizioneCursore, 1);
		}
		else this.drawMenuScreen(g, getWidth(), this.screenHeight, 0, 0, 1);


		// The main menu is drawn last so that it covers the results while it is open.
		if (MortgageRefinancingPRO.open)
		{
			this.drawMainMenu(g);
		}


	}

}
