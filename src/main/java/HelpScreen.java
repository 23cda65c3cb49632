/*
 * A full-screen help page that scrolls, drawn with the helpers of the MenuCanvas base class. paint
 * draws the logo, a heading and the wrapped help text starting at scrollY, then adds scroll
 * markers and the bottom menu bar. Touch input records the press point and scrolls only on drags
 * that leave a small square around that point. Releases go to the base tap handler. Keys go to the
 * menu handler while the menu is open and scroll the page otherwise.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class HelpScreen
  extends MenuCanvas
{
  /**
   * Vertical offset of the page top. It starts at 10, goes negative as the user scrolls down, and
   * paint sets it back to 10 whenever the width changes.
   */
  private int scrollY = 10;
  private int lastWidth = 0;
  /**
   * These are static, so every instance shares one press point: pointerPressed sets it, and the
   * drag and release handlers read it.
   */
  private static int pressX;
  private static int pressY;
  
  HelpScreen()
  {
    try
    {
      setFullScreenMode(true);
      loadLogo();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Caches the logo height so paint can place the text below the logo. If getHeight throws, the
   * exception is printed and logoHeight keeps its previous value.
   */
  final void loadLogo()
  {
    try
    {
      logoHeight = logoImage.getHeight();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  protected final void pointerDragged(int x, int y)
  {
    // a drag that stays near the press point counts as a tap
    boolean isTap = false;
    // The tap square has side scrollStep and is centred on the press point. With scrollStep 20 and
    // a press at (100,100), x and y must both lie strictly between 90 and 110.
    if ((x > pressX - scrollStep / 2) && (x < pressX + scrollStep / 2) && (y > pressY - scrollStep / 2) && (y < pressY + scrollStep / 2)) {
      isTap = true;
    }
    if (!isTap) {
      scrollY = dragScroll(x, y, scrollY);
    }
    repaint();
  }
  
  protected final void pointerPressed(int x, int y)
  {
    // The press point is taken from what handleTouchPoint returns, not from the raw arguments, so
    // the drag and release tests compare against that pair.
    int[] point = handleTouchPoint(x, y);
    pressX = point[0];
    pressY = point[1];
  }
  
  protected final void pointerReleased(int x, int y)
  {
    handleTap(x, y, pressX, pressY, menuWidth, menuBlockHeight, rowHeight);
    repaint();
  }
  
  protected final void keyPressed(int keyCode)
  {
    if (MortgageRefinancingPRO.open)
    {
      handleKeyAction(keyCode);
      return;
    }
    // With the menu closed, the key goes to the base class, which returns the new scroll offset.
    scrollY = handleKeyHeld(keyCode);
    repaint();
  }
  
  public final void paint(Graphics graphics)
  {
    // Layout is recomputed on the first paint, because lastWidth starts at 0, and on every later
    // width change. extraHeight is at least 20: a rowHeight of 24 gives 28, and a rowHeight of 16
    // gives 20.
    if (lastWidth != getWidth())
    {
      graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
      menuWidth = (graphics.getFont().stringWidth("Calculate") + 10);
      rowHeight = graphics.getFont().getHeight();
      menuBlockHeight = (rowHeight * menuItemCount);
      if (rowHeight > 20) {
        extraHeight = (rowHeight + 4);
      } else {
        extraHeight = 20;
      }
      lastWidth = getWidth();
      scrollY = 10;
    }
    screenHeight = getHeight();
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(0, 0, getWidth(), screenHeight);
    // Text begins below the logo and the band of extraHeight, and both move with the scroll
    // offset.
    textY = (scrollY + logoHeight + extraHeight);
    drawLogo(graphics, getWidth(), scrollY);
    textY = drawWrappedText(graphics, 0, textY, 1, "HELP");
    textY += rowHeight;
    textY = drawWrappedText(graphics, 0, textY, 0, "Mortgage Refinancing PRO shows you if it makes sense to refinance your home loan!\n");
    textY = drawWrappedText(graphics, 0, textY, 0, "Mortgage Refinancing PRO is a smaller version of our full Mortgage Calculator PRO suite and is designed for people wishing to refinance their mortgage.\n\nWhen making the decision regarding refinancing and using this refinance calculator, you need to consider a couple of things.\nHow long do you plan to live in the home?\nHow much will it cost you to refinance your mortgage loan?\nOnce you know these two things, you can determine if your accumlated monthly savings from refinancing will be enough to recoup the costs of refinancing your mortgage loan.\nKeep in mind however, that this calculator will assume that you have made all of your mortgage payments on time, as scheduled.\nIf you have made a couple of larger than normal payments to pay-down the loan principal, or if you have made some late payments, your actual loan balance on your current mortgage loan could be different.\nMortgage Refinancing PRO helps you assess the impact of mortgage refinancing. Enter your current loan information as well as the proposed refinance loan information to calculate the break-even point and potential cost savings from refinancing your mortgage");
    // A negative offset means the page has been scrolled down from its top position, so a marker
    // is drawn at the top edge.
    if (scrollY < 0) {
      drawScrollMarkerBottom(graphics, 0, getWidth());
    }
    // textY now marks the bottom of the content. If it reaches past screenHeight - scrollStep,
    // more text lies below and a marker is drawn.
    if (textY > screenHeight - scrollStep) {
      drawScrollMarkerTop(graphics, screenHeight, getWidth());
    }
    // The bar is drawn after the text so it covers it, and the menu is drawn after the bar.
    drawMenuScreen(graphics, getWidth(), screenHeight, 0, 0, 1);
    if (MortgageRefinancingPRO.open) {
      drawMainMenu(graphics);
    }
  }
}
