/*
 * An about and update screen with a three-row pop-up menu and an error dialog. Two static flags on
 * MortgageRefinancingPRO steer every handler: open means the menu is showing, and alertOnOff means
 * the error dialog is showing. updateState chooses what paint draws: 0 shows credits, 10 shows a
 * waiting page with a spinner, and 1 or 2 show the result of a check, with 1 adding a Download
 * button. Menu choices switch the display to MortgageScreen or ActivationCanvas, or start an
 * UpdateLauncher check. UpdateChecker reports back by writing updateState, updateStatus and
 * alertMessage, which the next paint shows.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class MainScreen
  extends MenuCanvas
{
  /**
   * Offset of the page top. paint sets it to 10 when the width changes, and dragging or keys move
   * it below 0.
   */
  private int scrollOffset;
  /**
   * Scroll position handed to drawAlertDialog. Drags change it only while the menu or the alert is
   * showing.
   */
  private int dialogScroll = 10;
  private int lastWidth = 0;
  private static int touchX;
  private static int touchY;
  /**
   * alertMessage, updateStatus and updateState are static so the update thread can write them.
   * updateStatus is appended to by that thread, so it is cleared before each check.
   */
  static String alertMessage = "";
  static String updateStatus = "";
  static int updateState = 0;
  /**
   * The highlighted menu row, counted from 1 up to menuCount. Key navigation wraps around at both
   * ends.
   */
  private static int menuSelection = 1;
  private static int menuCount = 3;
  /**
   * Both paint and drawSidePanel set this to rowHeight * menuCount. The pointer hit tests read it,
   * so they rely on a paint having run first.
   */
  private static int menuHeight;
  /**
   * Top of the Download button. paint records it when updateState is 1, and pointerReleased uses
   * it to tell whether the button was tapped.
   */
  private static int downloadY = 0;
  /**
   * Pixel buffer for the dimming overlay. It is kept between paints and replaced only when width *
   * height changes.
   */
  private int[] overlayBuffer;
  
  MainScreen()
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
  
  /**
   * When the screen becomes visible, an ActivationCanvas step of 5 is reset to 1. Any other step
   * is left unchanged.
   */
  protected final void showNotify()
  {
    if (ActivationCanvas.step == 5) {
      ActivationCanvas.step = 1;
    }
  }
  
  protected final void hideNotify() {}
  
  protected final void pointerDragged(int x, int y)
  {
    // a drag that stays near the press point counts as a tap
    boolean isTap = false;
    if ((x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2)) {
      isTap = true;
    }
    // The page scrolls only when no alert is showing and the pointer has left the tap square.
    if ((!MortgageRefinancingPRO.alertOnOff) && (!isTap))
    {
      int offset = scrollOffset;
      if ((!MortgageRefinancingPRO.open) && (!MortgageRefinancingPRO.alertOnOff))
      {
        // textY holds the content bottom from the last paint. Moving the finger up scrolls by
        // jumpTouch only while that bottom is still below getHeight() - 2*scrollStep. Moving it
        // down scrolls back while the offset is negative, and an offset of exactly 0 jumps to 10.
        // For example, with jumpTouch 15, an offset of -30 becomes -15.
        if ((prevPointerY > y) && (textY > getHeight() - (scrollStep << 1))) {
          offset -= MortgageRefinancingPRO.jumpTouch;
        } else if ((offset < 0) && (prevPointerY < y)) {
          offset += MortgageRefinancingPRO.jumpTouch;
        } else if ((offset == 0) && (prevPointerY < y)) {
          offset = 10;
        }
        // prevPointerY is updated only when neither the menu nor the alert is showing.
        prevPointerY = y;
      }
      if (MortgageRefinancingPRO.open)
      {
        // The menu's top edge is getHeight() - menuHeight - extraHeight, and each row is rowHeight
        // tall. With height 320, rowHeight 20 and 3 rows, the top is at 240 and row 1 covers y
        // from 241 to 259. Because the tests run in order, the third branch catches only points
        // that the second branch rejected.
        if ((x > 0) && (x < menuWidth) && (y > getHeight() - menuHeight - extraHeight) && (y < getHeight() - menuHeight - extraHeight + rowHeight))
        {
          menuSelection = 1;
          repaint();
        }
        else if ((x > 0) && (x < menuWidth) && (y > getHeight() - menuHeight - extraHeight + rowHeight) && (y < getHeight() - menuHeight - extraHeight + (rowHeight << 1)))
        {
          menuSelection = 2;
          repaint();
        }
        else if ((x > 0) && (x < menuWidth) && (y > getHeight() - menuHeight - extraHeight + rowHeight) && (y < getHeight() - menuHeight - extraHeight + rowHeight * 3))
        {
          menuSelection = 3;
          repaint();
        }
      }
      scrollOffset = offset;
    }
    // While the menu or the alert is showing, drags scroll the dialog through updateScroll instead
    // of the page.
    if ((MortgageRefinancingPRO.open) || (MortgageRefinancingPRO.alertOnOff)) {
      dialogScroll = updateScroll(y);
    }
    repaint();
  }
  
  protected final void pointerPressed(int x, int y)
  {
    // touchX and touchY are set from the current point first, so the nearness tests below compare
    // the point with itself. They pass whenever scrollStep is at least 2, so only the row bounds
    // decide which row is highlighted.
    touchX = x;
    touchY = y;
    if (MortgageRefinancingPRO.open)
    {
      // A press only moves the highlight. The action happens on release.
      if ((x > 0) && (x < menuWidth) && (y > getHeight() - menuHeight - extraHeight) && (y < getHeight() - menuHeight - extraHeight + rowHeight) && (x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2))
      {
        menuSelection = 1;
        repaint();
      }
      else if ((x > 0) && (x < menuWidth) && (y > getHeight() - menuHeight - extraHeight + rowHeight) && (y < getHeight() - menuHeight - extraHeight + (rowHeight << 1)) && (x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2))
      {
        menuSelection = 2;
        repaint();
      }
      else if ((x > 0) && (x < menuWidth) && (y > getHeight() - menuHeight - extraHeight + rowHeight) && (y < getHeight() - menuHeight - extraHeight + rowHeight * 3) && (x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2))
      {
        menuSelection = 3;
        repaint();
      }
    }
  }
  
  protected final void pointerReleased(int x, int y)
  {
    // a release near the press point counts as a tap
    boolean isTap = false;
    if ((x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2)) {
      isTap = true;
    }
    if (!MortgageRefinancingPRO.alertOnOff)
    {
      // The Download button responds only when the menu is closed, updateState is 1, the release
      // is a tap, and y falls between downloadY and downloadY + extraHeight while staying above
      // the bottom bar.
      if ((!MortgageRefinancingPRO.open) && (y > downloadY) && (y < downloadY + extraHeight) && (y < screenHeight - extraHeight) && isTap && (updateState == 1)) {
        UpdateLauncher.openUpdatePage();
      }
      if (MortgageRefinancingPRO.open)
      {
        // A tap in the bar's left corner, within menuWidth and in the bottom extraHeight rows,
        // toggles the menu. It closes the menu here and opens it, with row 1 selected, in the last
        // branch below.
        if ((x > 0) && (x < menuWidth) && (y > getHeight() - extraHeight) && (x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2))
        {
          MortgageRefinancingPRO.open = false;
        }
        else if ((x > 0) && (x < menuWidth) && (y > getHeight() - menuHeight - extraHeight) && (y < getHeight() - menuHeight - extraHeight + rowHeight) && (x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2))
        {
          // Row 1 resets updateState and switches the display to a new MortgageScreen.
          menuSelection = 1;
          MortgageRefinancingPRO.open = false;
          updateState = 0;
          MortgageScreen mortgageScreen = new MortgageScreen(10);
          MortgageRefinancingPRO.display.setCurrent(mortgageScreen);
        }
        else if ((x > 0) && (x < menuWidth) && (y > getHeight() - menuHeight - extraHeight + rowHeight) && (y < getHeight() - menuHeight - extraHeight + (rowHeight << 1)) && (x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2))
        {
          menuSelection = 2;
          MortgageRefinancingPRO.open = false;
          // Row 2 sets the waiting state, clears the status text and asks for a repaint, then
          // starts the check. The result comes back through the static fields, not through a
          // return value.
          updateState = 10;
          scrollOffset = 10;
          updateStatus = "";
          repaint();
          UpdateLauncher launcher = new UpdateLauncher(this);
          launcher.startUpdateCheck();
        }
        else if ((x > 0) && (x < menuWidth) && (y > getHeight() - menuHeight - extraHeight + rowHeight) && (y < getHeight() - menuHeight - extraHeight + rowHeight * 3) && (x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2))
        {
          // Row 3 resets updateState and switches to a new ActivationCanvas.
          menuSelection = 3;
          MortgageRefinancingPRO.open = false;
          updateState = 0;
          ActivationCanvas activationCanvas = new ActivationCanvas(10);
          MortgageRefinancingPRO.display.setCurrent(activationCanvas);
        }
        else
        {
          // A tap anywhere else while the menu is open just closes it.
          MortgageRefinancingPRO.open = false;
        }
      }
      else if ((x > 0) && (x < menuWidth) && (y > getHeight() - extraHeight) && (x > touchX - scrollStep / 2) && (x < touchX + scrollStep / 2) && (y > touchY - scrollStep / 2) && (y < touchY + scrollStep / 2))
      {
        menuSelection = 1;
        MortgageRefinancingPRO.open = true;
      }
    }
    else if (isTap)
    {
      // While the alert is showing, any tap dismisses it and goes on to MortgageScreen.
      MortgageRefinancingPRO.alertOnOff = false;
      updateState = 0;
      MortgageScreen mortgageScreen = new MortgageScreen(10);
      MortgageRefinancingPRO.display.setCurrent(mortgageScreen);
    }
    repaint();
  }
  
  protected final void keyPressed(int keyCode)
  {
    if (!MortgageRefinancingPRO.alertOnOff)
    {
      if (MortgageRefinancingPRO.open)
      {
        // soft keys close the menu
        if (((keyCode != -6) && (keyCode != -21) && (keyCode != -202) && (keyCode != 9) && (keyCode != 95)) || (keyCode == 0))
        {
          // DOWN from the last row wraps to 1, and UP from row 1 wraps to menuCount.
          if (getGameAction(keyCode) == Canvas.DOWN)
          {
            if (menuSelection < menuCount) {
              menuSelection += 1;
            } else {
              menuSelection = 1;
            }
            repaint();
          }
          else if (getGameAction(keyCode) == Canvas.UP)
          {
            if (menuSelection > 1) {
              menuSelection -= 1;
            } else {
              menuSelection = menuCount;
            }
            repaint();
          }
          else if (getGameAction(keyCode) == Canvas.FIRE)
          {
            // After acting on the chosen row, every FIRE closes the menu and resets the selection
            // to 1.
            if (menuSelection == 1)
            {
              updateState = 0;
              MortgageScreen mortgageScreen = new MortgageScreen(10);
              MortgageRefinancingPRO.display.setCurrent(mortgageScreen);
            }
            if (menuSelection == 2)
            {
              updateState = 10;
              scrollOffset = 10;
              updateStatus = "";
              repaint();
              UpdateLauncher launcher = new UpdateLauncher(this);
              launcher.startUpdateCheck();
            }
            if (menuSelection == 3)
            {
              updateState = 0;
              ActivationCanvas activationCanvas = new ActivationCanvas(10);
              MortgageRefinancingPRO.display.setCurrent(activationCanvas);
            }
            MortgageRefinancingPRO.open = false;
            menuSelection = 1;
          }
        }
        else
        {
          MortgageRefinancingPRO.open = false;
          menuSelection = 1;
          repaint();
        }
      }
      else
      {
        // With the menu closed, keys scroll the page through the base class.
        scrollOffset = handleKeyHeld(keyCode);
        repaint();
      }
      // This runs after the branch above. Rows 1 and 3 have just set updateState to 0 and row 2
      // has set it to 10, so only FIRE with the menu closed and a download on offer opens the
      // update page.
      if ((getGameAction(keyCode) == Canvas.FIRE) && (updateState == 1))
      {
        UpdateLauncher.openUpdatePage();
        return;
      }
    }
    else
    {
      // While the alert is showing, keys go to handleFireAction, and its result becomes the dialog
      // scroll position.
      dialogScroll = handleFireAction(keyCode, true);
      repaint();
    }
  }
  
  public final void paint(Graphics graphics)
  {
    // The layout is recomputed as in the help screen: only on the first paint or after a width
    // change. This also resets the scroll offset.
    if (lastWidth != getWidth())
    {
      graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
      menuWidth = (graphics.getFont().stringWidth("Calculate") + 10);
      rowHeight = graphics.getFont().getHeight();
      menuHeight = (rowHeight * menuCount);
      if (rowHeight > 20) {
        extraHeight = (rowHeight + 4);
      } else {
        extraHeight = 20;
      }
      lastWidth = getWidth();
      scrollOffset = 10;
    }
    screenHeight = getHeight();
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(0, 0, getWidth(), screenHeight);
    textY = (scrollOffset + logoHeight + extraHeight);
    drawLogo(graphics, getWidth(), scrollOffset);
    // startTimer is called on every paint in the waiting state. stopTimer is called once a result
    // state of 1 or 2 is painted.
    if (updateState == 10)
    {
      startTimer();
      graphics.setColor(0xFFFFFF);
      graphics.fillRect(0, textY, getWidth(), screenHeight);
      textY = drawWrappedText(graphics, 0, textY, 1, "UPDATE");
      textY += rowHeight;
      textY = drawWrappedText(graphics, 0, textY, 0, "Contacting server...");
      textY = drawWrappedText(graphics, 0, textY, 0, updateStatus);
      MortgageRefinancingPRO.drawRotatingLogo(graphics, getWidth() / 2 - MortgageRefinancingPRO.hLogoRotante / 2, screenHeight / 2 - MortgageRefinancingPRO.hLogoRotante / 2, getWidth(), screenHeight);
    }
    if ((updateState == 1) || (updateState == 2))
    {
      graphics.setColor(0xFFFFFF);
      graphics.fillRect(0, textY, getWidth(), screenHeight);
      textY = drawWrappedText(graphics, 0, textY, 1, "UPDATE");
      textY += rowHeight;
      textY = drawWrappedText(graphics, 0, textY, 0, "Contacting server...");
      textY = drawWrappedText(graphics, 0, textY, 0, updateStatus);
      textY += extraHeight - 5;
      if (updateState == 1)
      {
        // downloadY is recorded before the button is drawn, so the release hit test uses the exact
        // position that was painted.
        downloadY = textY;
        drawDialogBox(graphics, textY, true, "Download");
      }
      // Space is reserved below the result for the button, whether or not it is drawn, so the
      // content bottom and the scroll markers include it.
      textY += (extraHeight << 1);
      stopTimer();
    }
    else if (updateState == 0)
    {
      textY = drawWrappedText(graphics, 0, textY, 1, "Mortgage Refinancing PRO");
      textY = drawWrappedText(graphics, 0, textY, 0, "Version " + version);
      textY += rowHeight;
      textY = drawWrappedText(graphics, 0, textY, 1, "Copyright " + MortgageRefinancingPRO.calendarField + " Acme Apps");
      // use the longest address that fits the screen width
      if (getWidth() > graphics.getFont().stringWidth("http://mr.acmeapps.example"))
      {
        textY = drawWrappedText(graphics, 0, textY, 0, "http://mr.acmeapps.example");
      }
      else if (getWidth() > graphics.getFont().stringWidth("mr.acmeapps.example"))
      {
        textY = drawWrappedText(graphics, 0, textY, 0, "mr.acmeapps.example");
      }
      else
      {
        // If even the short form does not fit, it is drawn in the small font, and the configured
        // font is then restored for the rest of the page.
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        textY = drawWrappedText(graphics, 0, textY, 0, "mr.acmeapps.example");
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
      }
      textY += rowHeight;
      textY = drawWrappedText(graphics, 0, textY, 1, "Programming:");
      textY = drawWrappedText(graphics, 0, textY, 0, "Alex Morgan");
      textY = drawWrappedText(graphics, 0, textY, 0, "Sam Taylor");
      textY += rowHeight;
      textY = drawWrappedText(graphics, 0, textY, 1, "Graphics Design:");
      textY = drawWrappedText(graphics, 0, textY, 0, "Jamie Rivera");
    }
    if (scrollOffset < 0) {
      drawScrollMarkerBottom(graphics, 0, getWidth());
    }
    if (textY > screenHeight - scrollStep) {
      drawScrollMarkerTop(graphics, screenHeight, getWidth());
    }
    // The bottom bar is drawn with different arguments while a download is on offer.
    if (updateState == 1) {
      drawMenuScreen(graphics, getWidth(), screenHeight, 2, 1, 1);
    } else {
      drawMenuScreen(graphics, getWidth(), screenHeight, 0, 0, 1);
    }
    // The menu is drawn after the page, and the alert is drawn last so it covers everything.
    if (MortgageRefinancingPRO.open) {
      drawSidePanel(graphics);
    }
    if (MortgageRefinancingPRO.alertOnOff) {
      drawAlertDialog(graphics, dialogScroll, "Error", "Can't connect to internet.", alertMessage);
    }
  }
  
  /**
   * Dims the area above the bottom bar, then draws the menu box just above the bar. It fills the
   * selected row with a gradient, writes all three labels in black, and redraws the selected label
   * in white.
   */
  private void drawSidePanel(Graphics graphics)
  {
    graphics.setColor(0x826DCE);
    int width = getWidth();
    // The overlay covers every row above the bottom bar, plus one row of it.
    int height = screenHeight - extraHeight + 1;
    if ((overlayBuffer == null) || (overlayBuffer.length != width * height)) {
      overlayBuffer = new int[width * height];
    }
    // translucent dark overlay over the screen
    int k = 0;
    while (k < overlayBuffer.length)
    {
      overlayBuffer[k] = 0x9F000000;
      k += 1;
    }
    graphics.drawRGB(overlayBuffer, 0, width, 0, 0, width, height, true);
    graphics.drawRect(-1, -1, width, height);
    graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
    menuHeight = (rowHeight * menuCount);
    // This overwrites the menuWidth that paint derived from "Calculate". The pointer hit tests use
    // whichever value was set last.
    menuWidth = (graphics.getFont().stringWidth("License") + 10);
    graphics.setColor(0xCAC1EA);
    graphics.fillRect(0, screenHeight - menuHeight - extraHeight, menuWidth, menuHeight);
    graphics.setColor(0x826DCE);
    graphics.drawRect(0, screenHeight - menuHeight - extraHeight, menuWidth, menuHeight);
    int highlightY;
    // The highlight sits (menuSelection - 1) rows below the menu top. For example, selection 3
    // gives top + 2*rowHeight.
    if (menuSelection == 1) {
      highlightY = screenHeight - menuHeight - extraHeight;
    } else if (menuSelection == 2) {
      highlightY = screenHeight - menuHeight - extraHeight + rowHeight;
    } else {
      highlightY = screenHeight - menuHeight - extraHeight + rowHeight * (menuSelection - 1);
    }
    drawGradientBand(graphics, highlightY, menuWidth, rowHeight);
    graphics.setColor(0);
    graphics.drawString("Back", 2, screenHeight - menuHeight - extraHeight, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("Update", 2, screenHeight - menuHeight - extraHeight + rowHeight, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("License", 2, screenHeight - menuHeight - extraHeight + (rowHeight << 1), Graphics.TOP | Graphics.LEFT);
    switch (menuSelection)
    {
    case 1: 
      graphics.setColor(0xFFFFFF);
      graphics.drawString("Back", 2, screenHeight - menuHeight - extraHeight, Graphics.TOP | Graphics.LEFT);
      return;
    case 2: 
      graphics.setColor(0xFFFFFF);
      graphics.drawString("Update", 2, screenHeight - menuHeight - extraHeight + rowHeight, Graphics.TOP | Graphics.LEFT);
      return;
    case 3: 
      graphics.setColor(0xFFFFFF);
      graphics.drawString("License", 2, screenHeight - menuHeight - extraHeight + (rowHeight << 1), Graphics.TOP | Graphics.LEFT);
      break;
    default: 
      break;
    }
  }
}
