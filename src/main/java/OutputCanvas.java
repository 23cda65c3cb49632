/*
 * Draws a scrollable results screen that compares three mortgages: a horizontal bar chart of total
 * interest paid, a legend, the monthly payments, two breakeven month counts and a closing
 * paragraph of text. Touch and key handlers change scrollY and call repaint, and paint redraws the
 * whole page from that offset. Paint recomputes font metrics, layout sizes and the chart's cached
 * sorted values, bar end points and amount strings only when the canvas width changes. The figures
 * come from the static arrays and formatting helpers of MortgageRefinancingPRO, and layout sizes
 * live in inherited MenuCanvas fields that paint fills before the bar helpers read extraHeight.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class OutputCanvas extends MenuCanvas {
   /**
    * Vertical distance between successive bars, set in paint to extraHeight + 5.
    */
   private int barSpacing = 0;
   /**
    * Height of the chart area from the top of the axes to the horizontal axis, never below 90.
    */
   private int gap;
   /**
    * Width used at the last layout pass; a mismatch with getWidth() triggers a full recompute in
    * paint.
    */
   private int lastWidth = 0;
   /**
    * Vertical scroll offset added to every drawn y; it starts at 10 and is reset to 10 on each
    * relayout.
    */
   private int scrollY = 10;
   private int barLeft = 0;
   /**
    * The right end of the longest bar, leaving 20 pixels of margin; paint recomputes it because
    * the width read here can differ from the width at paint time.
    */
   private int barMaxWidth = this.getWidth() - 20;
   /**
    * Holds zero plus the three total-interest figures, in ascending order after paint's sort.
    */
   private double[] sortedValues;
   /**
    * These four are right-end x coordinates passed to the bar helpers, not widths measured from
    * barLeft.
    */
   private int largestBarWidth;
   private int secondBarWidth;
   private int thirdBarWidth;
   private int smallestBarWidth;
   /**
    * Set once the sorted values, bar ends and amount texts are cached; cleared only when the width
    * changes, so cached figures are reused until then.
    */
   private boolean valuesReady;
   private String thirdAmountText;
   private String secondAmountText;
   private String largestAmountText;
   /**
    * Static press position, shared by all instances, recorded on press and read by the drag and
    * release handlers.
    */
   private static int pressX;
   private static int pressY;

   /**
    * Failures from full-screen mode or the logo are printed and swallowed, so the canvas is still
    * built.
    */
   OutputCanvas() {
      try {
         this.setFullScreenMode(true);
         this.loadLogo();
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   /**
    * If reading the logo height throws, for example with no image loaded, the exception is printed
    * and logoHeight keeps its previous value.
    */
   final void loadLogo() {
      try {
         this.logoHeight = logoImage.getHeight();
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }

   /**
    * A move that stays within half a scrollStep of the press point in both axes counts as jitter
    * and does not scroll. With a scrollStep of 20 and a press at (100, 100), a drag to (105, 95)
    * is ignored, and a drag to (100, 115) scrolls.
    */
   protected final void pointerDragged(int x, int y) {
      boolean insidePressArea = false;
      if (x > pressX - scrollStep / 2 && x < pressX + scrollStep / 2 && y > pressY - scrollStep / 2 && y < pressY + scrollStep / 2) {
         insidePressArea = true;
      }

      if (!insidePressArea) {
         this.scrollY = dragScroll(x, y, this.scrollY);
      }

      this.repaint();
   }

   protected final void pointerPressed(int x, int y) {
      // The inherited handleTouchPoint returns the point to store; its two entries become the
      // static press coordinates.
      int[] point = handleTouchPoint(x, y);
      pressX = point[0];
      pressY = point[1];
   }

   protected final void pointerReleased(int x, int y) {
      // The tap is resolved against the stored press point and the menu sizes that paint computed.
      handleTap(x, y, pressX, pressY, menuWidth, menuBlockHeight, rowHeight);
      this.repaint();
   }

   /**
    * While the menu is open keys go to the menu; otherwise they only change the scroll offset.
    */
   protected final void keyPressed(int keyCode) {
      if (MortgageRefinancingPRO.open) {
         handleKeyAction(keyCode);
      } else {
         this.scrollY = handleKeyHeld(keyCode);
         this.repaint();
      }

   }

   public final void paint(Graphics graphics) {
      // Layout is redone only when the width changes, such as on the first paint or after the
      // screen turns. The bold font metrics set the shared menu and row sizes.
      if (this.lastWidth != this.getWidth()) {
         graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
         menuWidth = graphics.getFont().stringWidth("Calculate") + 10;
         rowHeight = graphics.getFont().getHeight();
         menuBlockHeight = rowHeight * menuItemCount;
         // Bars are at least 20 pixels tall because the bar helpers always draw 20 gradient rows;
         // taller fonts get rowHeight + 4. A rowHeight of 24 gives 28, and 16 gives 20.
         if (rowHeight > 20) {
            extraHeight = rowHeight + 4;
         } else {
            extraHeight = 20;
         }

         this.lastWidth = this.getWidth();
         this.scrollY = 10;
         this.barMaxWidth = this.getWidth() - 20;
         this.valuesReady = false;
         this.barSpacing = extraHeight + 5;
         // Three bar spacings plus a row make the chart tall enough for three bars. With rowHeight
         // 16, barSpacing is 25 and gap is 75 + 16 = 91; with rowHeight 12 it would be 87, so it
         // is raised to 90.
         this.gap = this.barSpacing * 3 + rowHeight;
         if (this.gap < 90) {
            this.gap = 90;
         }

         this.barLeft = 30;
      }

      screenHeight = this.getHeight();
      graphics.setColor(16777215);
      graphics.fillRect(0, 0, this.getWidth(), screenHeight);
      // Each later element is placed below the previous one by carrying textY, which
      // drawWrappedText returns advanced past the text it drew.
      this.textY = this.scrollY + logoHeight + extraHeight;
      graphics.drawImage(logoImage, this.lastWidth / 2, this.scrollY + extraHeight, Graphics.TOP | Graphics.HCENTER);
      this.textY = drawWrappedText(graphics, 0, this.textY, 1, "MORTGAGE COMPARISON");
      graphics.setColor(8547790);
      graphics.drawString("Output", this.lastWidth, this.textY, Graphics.RIGHT | Graphics.TOP);
      this.textY += rowHeight;
      // The rule ends 3 pixels short of the right-aligned label and sits half a row above the new
      // textY, in line with the label.
      graphics.drawLine(0, this.textY - rowHeight / 2, this.lastWidth - (graphics.getFont().stringWidth("Output") + 3), this.textY - rowHeight / 2);
      this.textY += 2;
      this.textY = drawWrappedText(graphics, 0, this.textY, 1, "Total Interest Paid:");
      // chart axes
      graphics.setColor(10658466);
      // The vertical axis and the horizontal baseline are each drawn as two adjacent lines, making
      // them two pixels thick.
      graphics.drawLine(23, this.textY, 23, this.textY + this.gap + 15);
      graphics.drawLine(24, this.textY, 24, this.textY + this.gap + 15);
      graphics.drawLine(5, this.textY + this.gap, this.barMaxWidth + 2, this.textY + this.gap);
      graphics.drawLine(5, this.textY + this.gap + 1, this.barMaxWidth + 2, this.textY + this.gap + 1);
      // Bars are placed from 8 pixels above the chart's top edge; the first bar then starts one
      // barSpacing lower.
      int barsTop = this.textY - 18 + 10;
      if (!this.valuesReady) {
         double original = MortgageRefinancingPRO.originalMortgage[2];
         double refinanced = MortgageRefinancingPRO.refinancedMortgage[2];
         double enhanced = MortgageRefinancingPRO.enhancedMortgage[2];
         // The leading zero makes four values to sort; when all three totals are non-negative it
         // ends up at index 0, so indices 1 to 3 hold the mortgages from smallest to largest.
         double[] values = new double[]{0.0D, original, refinanced, enhanced};
         int count = values.length;

         // sort the total interest values ascending
         for(int pass = 0; pass < count; ++pass) {
            for(int i = 1; i < count - pass; ++i) {
               if (values[i - 1] > values[i]) {
                  double swap = values[i - 1];
                  values[i - 1] = values[i];
                  values[i] = swap;
               }
            }
         }

         this.sortedValues = values;
         double largest = this.sortedValues[3];
         // Each bar's end is scaled against the largest total, so the largest reaches barMaxWidth.
         // With a 240-pixel screen, barMaxWidth is 220 and totals of 100000 and 50000 give ends of
         // 220 and 110.
         this.largestBarWidth = (int)(this.barMaxWidth * this.sortedValues[3] / largest);
         this.secondBarWidth = (int)(this.barMaxWidth * this.sortedValues[2] / largest);
         this.thirdBarWidth = (int)(this.barMaxWidth * this.sortedValues[1] / largest);
         this.smallestBarWidth = (int)(this.barMaxWidth * this.sortedValues[0] / largest);
         // Ends are raised to at least barLeft so no bar's end is left of its start. If every
         // total is zero, 0/0 gives NaN, which Java casts to 0, and all bars clamp to barLeft.
         if (this.largestBarWidth < this.barLeft) {
            this.largestBarWidth = this.barLeft;
         }

         if (this.secondBarWidth < this.barLeft) {
            this.secondBarWidth = this.barLeft;
         }

         if (this.thirdBarWidth < this.barLeft) {
            this.thirdBarWidth = this.barLeft;
         }

         if (this.smallestBarWidth < this.barLeft) {
            this.smallestBarWidth = this.barLeft;
         }

         this.largestAmountText = MortgageRefinancingPRO.formatMoney(this.sortedValues[3]);
         this.secondAmountText = MortgageRefinancingPRO.formatMoney(this.sortedValues[2]);
         this.thirdAmountText = MortgageRefinancingPRO.formatMoney(this.sortedValues[1]);
         MortgageRefinancingPRO.formatMoney(this.sortedValues[0]);
         this.valuesReady = true;
      }

      graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, MortgageRefinancingPRO.fontSize));
      graphics.setColor(4473924);
      int barTop = barsTop + this.barSpacing;
      // Offsets the label so a row of text sits vertically centred in the bar. With extraHeight 20
      // and rowHeight 16 the offset is 10 - 8 = 2.
      int labelY = barTop + (extraHeight / 2 - rowHeight / 2);
      // The bar's style is chosen by matching its value to a mortgage total. When two totals are
      // equal, both bars get the style of whichever is tested first, original before refinanced.
      if (this.sortedValues[3] == MortgageRefinancingPRO.originalMortgage[2]) {
         drawOrangeBar(graphics, this.barLeft, barTop, this.largestBarWidth);
      } else if (this.sortedValues[3] == MortgageRefinancingPRO.refinancedMortgage[2]) {
         drawRedBar(graphics, this.barLeft, barTop, this.largestBarWidth);
      } else {
         drawBlueBar(graphics, this.barLeft, barTop, this.largestBarWidth);
      }

      graphics.setColor(4473924);
      graphics.drawString(MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(this.largestAmountText), this.barLeft + 5, labelY, Graphics.TOP | Graphics.LEFT);
      // The second bar sits two spacings below barsTop; the shift is a multiply by 2.
      barTop = barsTop + (this.barSpacing << 1);
      labelY = barTop + (extraHeight / 2 - rowHeight / 2);
      if (this.sortedValues[2] == MortgageRefinancingPRO.originalMortgage[2]) {
         drawOrangeBar(graphics, this.barLeft, barTop, this.secondBarWidth);
      } else if (this.sortedValues[2] == MortgageRefinancingPRO.refinancedMortgage[2]) {
         drawRedBar(graphics, this.barLeft, barTop, this.secondBarWidth);
      } else {
         drawBlueBar(graphics, this.barLeft, barTop, this.secondBarWidth);
      }

      graphics.setColor(4473924);
      graphics.drawString(MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(this.secondAmountText), this.barLeft + 5, labelY, Graphics.TOP | Graphics.LEFT);
      barTop = barsTop + this.barSpacing * 3;
      labelY = barTop + (extraHeight / 2 - rowHeight / 2);
      if (this.sortedValues[1] == MortgageRefinancingPRO.originalMortgage[2]) {
         drawOrangeBar(graphics, this.barLeft, barTop, this.thirdBarWidth);
      } else if (this.sortedValues[1] == MortgageRefinancingPRO.refinancedMortgage[2]) {
         drawRedBar(graphics, this.barLeft, barTop, this.thirdBarWidth);
      } else {
         drawBlueBar(graphics, this.barLeft, barTop, this.thirdBarWidth);
      }

      graphics.setColor(4473924);
      graphics.drawString(MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(this.thirdAmountText), this.barLeft + 5, labelY, Graphics.TOP | Graphics.LEFT);
      // The legend starts 23 pixels below the horizontal axis, and each swatch is a 20-pixel-wide
      // bar drawn with the same helper as the chart.
      this.textY = this.textY + this.gap + 23;
      drawOrangeBar(graphics, 5, this.textY, 20);
      this.textY += extraHeight / 2 - rowHeight / 2;
      this.textY = drawWrappedText(graphics, 25, this.textY, 0, "Current mortgage");
      this.textY += 10;
      drawRedBar(graphics, 5, this.textY, 20);
      this.textY += extraHeight / 2 - rowHeight / 2;
      this.textY = drawWrappedText(graphics, 25, this.textY, 0, "Traditional refinace");
      this.textY += 10;
      drawBlueBar(graphics, 5, this.textY, 20);
      this.textY += extraHeight / 2 - rowHeight / 2;
      this.textY = drawWrappedText(graphics, 25, this.textY, 0, "Enhanced");
      this.textY += 10;
      this.textY = drawWrappedText(graphics, 0, this.textY, 1, "Current monthly payment:");
      this.textY = drawWrappedText(graphics, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(MortgageRefinancingPRO.originalMortgage[0])));
      this.textY = drawWrappedText(graphics, 0, this.textY, 1, "New monthly payment would be:");
      this.textY = drawWrappedText(graphics, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(MortgageRefinancingPRO.refinancedMortgage[0])));
      this.textY = drawWrappedText(graphics, 0, this.textY, 1, "Enhanced monthly payment would be:");
      this.textY = drawWrappedText(graphics, 0, this.textY, 0, MortgageRefinancingPRO.actualCurrency + MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(MortgageRefinancingPRO.enhancedMortgage[0])));
      // Monthly saving is the current payment minus each new payment, index 0 being the payment
      // shown under the labels above.
      double paymentSaving = MortgageRefinancingPRO.originalMortgage[0] - MortgageRefinancingPRO.refinancedMortgage[0];
      double enhancedPaymentSaving = MortgageRefinancingPRO.originalMortgage[0] - MortgageRefinancingPRO.enhancedMortgage[0];
      double breakevenMonths = 0.0D;
      // Breakeven months are index 3 divided by the monthly saving, plus one, then truncated. A
      // value of 3000 with a saving of 200 gives (int)(15 + 1) = 16. With a positive value but no
      // positive saving, the result stays at its initial 0.
      if (MortgageRefinancingPRO.refinancedMortgage[3] > 0.0D && paymentSaving > 0.0D) {
         breakevenMonths = (int)(MortgageRefinancingPRO.refinancedMortgage[3] / paymentSaving + 1.0D);
      } else if (MortgageRefinancingPRO.refinancedMortgage[3] <= 0.0D) {
         breakevenMonths = 0.0D;
      }

      double enhancedBreakevenMonths = 0.0D;
      if (MortgageRefinancingPRO.enhancedMortgage[3] > 0.0D && enhancedPaymentSaving > 0.0D) {
         enhancedBreakevenMonths = (int)(MortgageRefinancingPRO.enhancedMortgage[3] / enhancedPaymentSaving + 1.0D);
      } else if (MortgageRefinancingPRO.refinancedMortgage[3] <= 0.0D) {
         enhancedBreakevenMonths = 0.0D;
      }

      this.textY = drawWrappedText(graphics, 0, this.textY, 1, "Breakeven:");
      // The month count goes through the money formatter, so it is shown in the same number format
      // as the amounts.
      this.textY = drawWrappedText(graphics, 0, this.textY, 0, MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(breakevenMonths)) + " months");
      this.textY = drawWrappedText(graphics, 0, this.textY, 1, "Breakeven if enhanced:");
      this.textY = drawWrappedText(graphics, 0, this.textY, 0, MortgageRefinancingPRO.formatMoneyString(MortgageRefinancingPRO.formatMoney(enhancedBreakevenMonths)) + " months");
      graphics.setColor(8547790);
      this.textY += rowHeight;
      graphics.drawLine(0, this.textY - rowHeight / 2, this.lastWidth, this.textY - rowHeight / 2);
      this.textY += 2;
      graphics.setColor(0);
      this.textY = drawWrappedText(graphics, 0, this.textY, 0, "A 'traditional' breakeven analysis calculates all costs associated with a refinancing and divides by the monthly payment savings achieved by refinancing. Although the 'traditional' method does a good job evaluating when you might make your money back it ignores one key factor-your new mortgage will probably now have a longer term than your existing one.\nTo overcome this discrepancy, we recommend that you increase your monthly payment on your refinanced loan slightly until the refinanced loan pays off at the same time as the existing mortgage - 'enhanced' refinance. Your monthly payment will be slightly higher than the 'traditional' refinance, but your mortgage will pay off faster and you will reduce your overall interest paid. Above is an analysis of your situation.");
      // A negative offset means content is scrolled above the top edge, so a marker is drawn at y
      // 0.
      if (this.scrollY < 0) {
         drawScrollMarkerBottom(graphics, 0, this.getWidth());
      }

      // Content ending lower than one scrollStep above the bottom edge means more lies below, so a
      // marker is drawn at the screen height.
      if (this.textY > screenHeight - scrollStep) {
         drawScrollMarkerTop(graphics, screenHeight, this.getWidth());
      }

      // The menu is drawn after all content so that it covers the page, and the open main menu is
      // drawn over that.
      drawMenuScreen(graphics, this.getWidth(), screenHeight, 0, 0, 1);
      if (MortgageRefinancingPRO.open) {
         drawMainMenu(graphics);
      }

   }

   /**
    * Fills the rows from top to top + extraHeight - 1 between x coordinates left and right, as a
    * fixed 20-row colour gradient. Any rows past 20 repeat the last colour, and one-pixel bottom
    * and right edge lines are drawn offset by one pixel.
    */
   private static void drawOrangeBar(Graphics graphics, int left, int top, int right) {
      graphics.setColor(16750899);
      graphics.drawLine(left, top, right, top);
      graphics.setColor(16750899);
      graphics.drawLine(left, top + 1, right, top + 1);
      graphics.setColor(16750899);
      graphics.drawLine(left, top + 2, right, top + 2);
      graphics.setColor(16750899);
      graphics.drawLine(left, top + 3, right, top + 3);
      graphics.setColor(16750899);
      graphics.drawLine(left, top + 4, right, top + 4);
      graphics.setColor(16752447);
      graphics.drawLine(left, top + 5, right, top + 5);
      graphics.setColor(16754254);
      graphics.drawLine(left, top + 6, right, top + 6);
      graphics.setColor(16755804);
      graphics.drawLine(left, top + 7, right, top + 7);
      graphics.setColor(16757096);
      graphics.drawLine(left, top + 8, right, top + 8);
      graphics.setColor(16757615);
      graphics.drawLine(left, top + 9, right, top + 9);
      graphics.setColor(16757615);
      graphics.drawLine(left, top + 10, right, top + 10);
      graphics.setColor(16756844);
      graphics.drawLine(left, top + 11, right, top + 11);
      graphics.setColor(16753756);
      graphics.drawLine(left, top + 12, right, top + 12);
      graphics.setColor(16751696);
      graphics.drawLine(left, top + 13, right, top + 13);
      graphics.setColor(16749380);
      graphics.drawLine(left, top + 14, right, top + 14);
      graphics.setColor(16746806);
      graphics.drawLine(left, top + 15, right, top + 15);
      graphics.setColor(16744230);
      graphics.drawLine(left, top + 16, right, top + 16);
      graphics.setColor(16744216);
      graphics.drawLine(left, top + 17, right, top + 17);
      graphics.setColor(16739595);
      graphics.drawLine(left, top + 18, right, top + 18);
      graphics.setColor(16739595);
      graphics.drawLine(left, top + 19, right, top + 19);
      int row;
      // Paint keeps extraHeight at 20 or more, so this loop only fills the extra rows that taller
      // fonts need.
      if (extraHeight > 20) {
         for(row = 20; row < extraHeight; ++row) {
            graphics.drawLine(left, top + row, right, top + row);
         }
      }

      graphics.setColor(13421772);
      // The bottom line starts one pixel in and the right line one pixel down, so the edge sits
      // outside the filled area.
      graphics.drawLine(left + 1, top + extraHeight, right, top + extraHeight);
      graphics.drawLine(right + 1, top + 1, right + 1, top + extraHeight);
   }

   /**
    * Same layout as drawOrangeBar, with a different 20-row colour gradient and the same edge
    * colour.
    */
   private static void drawRedBar(Graphics graphics, int left, int top, int right) {
      graphics.setColor(13369446);
      graphics.drawLine(left, top, right, top);
      graphics.setColor(13369446);
      graphics.drawLine(left, top + 1, right, top + 1);
      graphics.setColor(13369446);
      graphics.drawLine(left, top + 2, right, top + 2);
      graphics.setColor(13369446);
      graphics.drawLine(left, top + 3, right, top + 3);
      graphics.setColor(13369446);
      graphics.drawLine(left, top + 4, right, top + 4);
      graphics.setColor(13373295);
      graphics.drawLine(left, top + 5, right, top + 5);
      graphics.setColor(13836923);
      graphics.drawLine(left, top + 6, right, top + 6);
      graphics.setColor(14301073);
      graphics.drawLine(left, top + 7, right, top + 7);
      graphics.setColor(14505369);
      graphics.drawLine(left, top + 8, right, top + 8);
      graphics.setColor(14505625);
      graphics.drawLine(left, top + 9, right, top + 9);
      graphics.setColor(14439063);
      graphics.drawLine(left, top + 10, right, top + 10);
      graphics.setColor(14371731);
      graphics.drawLine(left, top + 11, right, top + 11);
      graphics.setColor(14238607);
      graphics.drawLine(left, top + 12, right, top + 12);
      graphics.setColor(14104968);
      graphics.drawLine(left, top + 13, right, top + 13);
      graphics.setColor(13971073);
      graphics.drawLine(left, top + 14, right, top + 14);
      graphics.setColor(13771130);
      graphics.drawLine(left, top + 15, right, top + 15);
      graphics.setColor(13636978);
      graphics.drawLine(left, top + 16, right, top + 16);
      graphics.setColor(13503084);
      graphics.drawLine(left, top + 17, right, top + 17);
      graphics.setColor(13503084);
      graphics.drawLine(left, top + 18, right, top + 18);
      graphics.setColor(13503084);
      graphics.drawLine(left, top + 19, right, top + 19);
      int row;
      // Extra rows beyond 20 reuse the colour of row 19.
      if (extraHeight > 20) {
         for(row = 20; row < extraHeight; ++row) {
            graphics.drawLine(left, top + row, right, top + row);
         }
      }

      graphics.setColor(13421772);
      graphics.drawLine(left + 1, top + extraHeight, right, top + extraHeight);
      graphics.drawLine(right + 1, top + 1, right + 1, top + extraHeight);
   }

   /**
    * Same layout as the other bar helpers, with its own 20-row gradient; its swatch in the legend
    * is labelled Enhanced.
    */
   private static void drawBlueBar(Graphics graphics, int left, int top, int right) {
      graphics.setColor(6597886);
      graphics.drawLine(left, top, right, top);
      graphics.setColor(6597886);
      graphics.drawLine(left, top + 1, right, top + 1);
      graphics.setColor(6597886);
      graphics.drawLine(left, top + 2, right, top + 2);
      graphics.setColor(6597886);
      graphics.drawLine(left, top + 3, right, top + 3);
      graphics.setColor(6597886);
      graphics.drawLine(left, top + 4, right, top + 4);
      graphics.setColor(7648766);
      graphics.drawLine(left, top + 5, right, top + 5);
      graphics.setColor(8174078);
      graphics.drawLine(left, top + 6, right, top + 6);
      graphics.setColor(8174078);
      graphics.drawLine(left, top + 7, right, top + 7);
      graphics.setColor(9292031);
      graphics.drawLine(left, top + 8, right, top + 8);
      graphics.setColor(9292031);
      graphics.drawLine(left, top + 9, right, top + 9);
      graphics.setColor(8766719);
      graphics.drawLine(left, top + 10, right, top + 10);
      graphics.setColor(8176382);
      graphics.drawLine(left, top + 11, right, top + 11);
      graphics.setColor(7652094);
      graphics.drawLine(left, top + 12, right, top + 12);
      graphics.setColor(6601726);
      graphics.drawLine(left, top + 13, right, top + 13);
      graphics.setColor(6075646);
      graphics.drawLine(left, top + 14, right, top + 14);
      graphics.setColor(5484799);
      graphics.drawLine(left, top + 15, right, top + 15);
      graphics.setColor(4960767);
      graphics.drawLine(left, top + 16, right, top + 16);
      graphics.setColor(4435455);
      graphics.drawLine(left, top + 17, right, top + 17);
      graphics.setColor(4435455);
      graphics.drawLine(left, top + 18, right, top + 18);
      graphics.setColor(4435455);
      graphics.drawLine(left, top + 19, right, top + 19);
      int row;
      // Extra rows beyond 20 reuse the colour of row 19.
      if (extraHeight > 20) {
         for(row = 20; row < extraHeight; ++row) {
            graphics.drawLine(left, top + row, right, top + row);
         }
      }

      graphics.setColor(13421772);
      graphics.drawLine(left + 1, top + extraHeight, right, top + extraHeight);
      graphics.drawLine(right + 1, top + 1, right + 1, top + extraHeight);
   }
}
