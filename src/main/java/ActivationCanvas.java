/*
 * Draws and drives a multi-step activation screen on a full-screen canvas derived from MenuCanvas.
 * The static step field picks what is shown: 1 asks for a phone number and starts an SMS sender, 2
 * asks for an activation code, 3 checks that code inside paint, 4 shows the licensed state and 5 a
 * trial notice. paint stores the y positions of the two buttons, and the touch and key handlers
 * hit-test against the values from the last paint, moving MortgageRefinancingPRO.posizioneCursore
 * between buttons 1 and 2 and acting on release or FIRE. The open-menu flag, alert flag and typed
 * text are shared static fields of MortgageRefinancingPRO, and saved values go through
 * SettingsStore.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;

final class ActivationCanvas extends MenuCanvas
{
	/**
	 * Vertical scroll offset added to every drawn y; negative means the content has been scrolled
	 * up.
	 */
	private int			altezzaAct;
	/**
	 * Passed to drawAlertDialog and replaced by the value handleFireAction returns while an alert
	 * is up.
	 */
	private int         ostensioneScroll2 = 10;
	/**
	 * Width seen by the last layout pass; also used as the drawing width for buttons and
	 * right-aligned labels.
	 */
	private int         larghezzaOld      = 0;
	/**
	 * Top y of the first button as laid out by the last paint; the pointer handlers hit-test
	 * against it.
	 */
	private static int  yButtonNum;
	/**
	 * Top y of the second button from the last paint.
	 */
	private static int  yButtonPlus;
	/**
	 * Number of selectable buttons; the DOWN key may push the cursor one past it, which is what
	 * triggers scrolling.
	 */
	private int         maxCursor         = 2;
	/**
	 * Press point as returned by handleTouchPoint; later events count as taps only within
	 * scrollStep/2 of it on both axes.
	 */
	private static int  posxTemp;
	private static int  posyTemp;
	/**
	 * Static, so the current activation step outlives this canvas instance.
	 */
	static int          step              = 1;
	/**
	 * Message inserted into the error alert after a wrong code.
	 */
	String              testo             = "";
	/**
	 * Closed and cleared by closeConnection.
	 */
	static MessageConnection mc           = null;


	/**
	 * Starts with the scroll offset kept in MortgageRefinancingPRO.ultimaAltezzaACT, so a new
	 * canvas resumes where hideNotify left off.
	 */
	ActivationCanvas(int ultimaAltezzaACT) 
	{
		// Keeps the first paint from resetting the offset just passed in; see the width check in
		// paint.
		enabled       = false;
		altezzaAct    = ultimaAltezzaACT; 
		try 
		{ 
			this.setFullScreenMode(true); 
			caricaLogo();
		}
		catch(Exception ex){ex.printStackTrace();}
	}
	
	final void caricaLogo() 
	{
		try 
		{ 
			// logoHeight feeds the y of the title text in paint; a failure here is printed and
			// leaves it unchanged.
			logoHeight = logoImage.getHeight(); 
		}
		catch(Exception ex){ex.printStackTrace();}
	}

	protected final void hideNotify()
	{
		MortgageRefinancingPRO.ultimaAltezzaACT = altezzaAct;
	}

	protected final void showNotify()
	{
		// A saved activation flag of "1" jumps straight to the licensed screen each time the
		// canvas is shown.
		String activation    = SettingsStore.loadSetting("activation");
		if (activation.equals("1")){step = 4;}
	}

	protected  final void pointerDragged(int x, int y)
	{
		// A drag scrolls only while it stays within half a scrollStep of the press point on both
		// axes.
		boolean posXok              = false; if( (x > posxTemp - scrollStep/2) && (x < posxTemp + scrollStep/2) ){posXok = true;}
		boolean posYok              = false; if( (y > posyTemp - scrollStep/2) && (y < posyTemp + scrollStep/2) ){posYok = true;}
		boolean pulsanteOK          =( ((posXok) && (posYok))  ) ? true : false;
		if (pulsanteOK){altezzaAct = dragScroll(x, y, altezzaAct);}

		// Dragging over a button moves the highlight to it, except while the menu or an alert is
		// showing; the bottom extraHeight strip is excluded on every hit test.
		if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff)
		{
			if ( (y > yButtonNum) && (y < yButtonNum + extraHeight) && (y < screenHeight - extraHeight) ){MortgageRefinancingPRO.posizioneCursore = 1;}
			if ( (y > yButtonPlus) && (y < yButtonPlus + extraHeight) && (y < screenHeight - extraHeight) ){MortgageRefinancingPRO.posizioneCursore = 2;}
		}
		repaint();
	}

	protected  final void pointerPressed(int x, int y)
	{
		int[] result     = handleTouchPoint(x, y);
		posxTemp         = result[0];
		posyTemp         = result[1];
		
		if (!MortgageRefinancingPRO.open)
		{
			// Right after the press the point equals the stored press point, so this normally
			// passes unless handleTouchPoint snapped it elsewhere.
			boolean posXok   = false; if( (x > posxTemp - scrollStep/2) && (x < posxTemp + scrollStep/2) ){posXok = true;}
			boolean posYok   = false; if( (y > posyTemp - scrollStep/2) && (y < posyTemp + scrollStep/2) ){posYok = true;}
			boolean p2ok     =( ((posXok) && (posYok))  ) ? true : false;
			if ( (y > yButtonNum) && (y < yButtonNum + extraHeight) && (y < screenHeight - extraHeight) && (p2ok) ){MortgageRefinancingPRO.posizioneCursore = 1;}
			if ( (y > yButtonPlus) && (y < yButtonPlus + extraHeight) && (y < screenHeight - extraHeight) && (p2ok) ){MortgageRefinancingPRO.posizioneCursore = 2;}
		}
		repaint();
	}
	
	protected  final void pointerReleased(int x, int y)
	{
		// A release counts as a tap only if it lands near the press point, so a scroll gesture
		// does not trigger a button.
		boolean posXok   = false; if( (x > posxTemp - scrollStep/2) && (x < posxTemp + scrollStep/2) ){posXok = true;}
		boolean posYok   = false; if( (y > posyTemp - scrollStep/2) && (y < posyTemp + scrollStep/2) ){posYok = true;}
		boolean p2ok     =( ((posXok) && (posYok))  ) ? true : false;

		if (!MortgageRefinancingPRO.alertOnOff)
		{
			if (!MortgageRefinancingPRO.open)
			{
				// The button must be both under the finger and already highlighted, which the
				// press or drag set earlier.
				if ( (y > yButtonNum) && (y < yButtonNum + extraHeight) && (y < screenHeight - extraHeight) && (MortgageRefinancingPRO.posizioneCursore == 1) &&(p2ok) ){MortgageRefinancingPRO.editCampoTesto = true; MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.phoneBox);}
				// On step 1 the second button sends the activation SMS; on step 2 it moves to step
				// 3, whose check runs on the next paint.
				if ( (y > yButtonPlus) && (y < yButtonPlus + extraHeight) && (y < screenHeight - extraHeight) && (MortgageRefinancingPRO.posizioneCursore == 2) &&(p2ok) && (step == 1) ){sendActivationSms();}
				else if ( (y > yButtonPlus) && (y < yButtonPlus + extraHeight) && (y < screenHeight - extraHeight) && (MortgageRefinancingPRO.posizioneCursore == 2) &&(p2ok) && (step == 2) )
				{
					step = 3;
				}
			}
			// Taps are also passed to the menu handling from MenuCanvas even when a button was
			// hit.
			handleTap(x, y, posxTemp, posyTemp, menuWidth, menuBlockHeight, rowHeight);
		}
		else{if (p2ok){MortgageRefinancingPRO.alertOnOff = false;}}
		repaint();
	}
    
    protected final void keyPressed(int keyCode) 
    {
		if (!MortgageRefinancingPRO.alertOnOff)
   	    {
			if (!MortgageRefinancingPRO.open)
			{
				// soft keys and menu keys open the main menu
				if(keyCode == -6 || keyCode == -21 || keyCode == -202 || keyCode == 9 || keyCode == 95){MortgageRefinancingPRO.open = true;} 
				else if ( (getGameAction(keyCode) == Canvas.DOWN) )
				{
					// Allows the cursor to reach maxCursor + 1; with maxCursor 2 it can become 3,
					// and only then does the next line scroll.
					if (MortgageRefinancingPRO.posizioneCursore <= maxCursor){MortgageRefinancingPRO.posizioneCursore++;}
					// Scrolls up only while the content still extends below the screen; textY
					// comes from the last paint.
					if ( (textY > screenHeight - scrollStep) && (MortgageRefinancingPRO.posizioneCursore > maxCursor) ){altezzaAct = altezzaAct - scrollStep;}
				}
				else if ( (getGameAction(keyCode) == Canvas.UP) )
				{
					if (MortgageRefinancingPRO.posizioneCursore > 1){MortgageRefinancingPRO.posizioneCursore--;}
					// Scrolling back down stops once the offset is no longer negative.
					if (altezzaAct < 0) {altezzaAct = altezzaAct + scrollStep;}
				}
				// FIRE acts on the highlighted button the same way a tap does.
				if ((getGameAction(keyCode) == Canvas.FIRE) && (MortgageRefinancingPRO.posizioneCursore == 1))
				{
					MortgageRefinancingPRO.editCampoTesto = true;
					MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.phoneBox);
				}
				if ((getGameAction(keyCode) == Canvas.FIRE) && (MortgageRefinancingPRO.posizioneCursore == 2) && (step == 1)){sendActivationSms();}
				else if ((getGameAction(keyCode) == Canvas.FIRE) && (MortgageRefinancingPRO.posizioneCursore == 2) && (step == 2)){step = 3;}
		   	    repaint();
			}
			else
			{
				handleKeyAction(keyCode);
				// With the menu open, FIRE on menu item 1 restarts activation at step 1 with an
				// empty number.
				if ((getGameAction(keyCode) == Canvas.FIRE) && (selectedItem == 1))
				{
					step = 1;
					MortgageRefinancingPRO.phoneNumber = "";
					MortgageRefinancingPRO.posizioneCursore = 1;
					return;
				}
			}
		}
		else
		{
			// Keys go to the alert handling while it is showing.
			ostensioneScroll2 = handleFireAction(keyCode, false);
   	        repaint();
        }
    }

    public final void paint(Graphics g)
    {
    	// Layout metrics are recomputed only when the width changes, such as on first paint or
    	// rotation.
    	if(larghezzaOld != this.getWidth())
    	{
    	    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
    	    menuWidth    = g.getFont().stringWidth("Calculate") + 10;
			rowHeight  = g.getFont().getHeight();
			menuBlockHeight        = rowHeight * menuItemCount;
			// Buttons are at least 20 pixels tall: a row of 18 gives 20, a row of 24 gives 28.
			if(rowHeight > 20){extraHeight = rowHeight + 4;}else{extraHeight = 20;}
    		larghezzaOld = this.getWidth();
    		// On later width changes the scroll offset and cursor go back to their start values.
    		if (enabled){altezzaAct = 10; MortgageRefinancingPRO.posizioneCursore = 1;}
    		enabled = true;
   		}
		screenHeight  = this.getHeight();
    	// Marks this screen as scenario 4 in the shared state.
    	MortgageRefinancingPRO.scenario    = 4;
	    g.setColor(0xFFFFFF);
	    g.fillRect(0,0,this.getWidth(), screenHeight);
	    // Text starts one button height below the logo, all shifted by the scroll offset.
	    textY = altezzaAct + logoHeight + extraHeight;
	   	drawLogo(g, this.getWidth(),altezzaAct);
	   	g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));

	   	// Steps 1 to 3 show an "Activation" heading with a right-aligned step label and a rule up
	   	// to that label.
	   	if (step <= 3){g.setColor(0x000000); textY = drawWrappedText(g, 0, textY, Font.STYLE_BOLD, "Activation"); g.setColor(0x826DCE); g.drawString("Step " + step , larghezzaOld, textY, Graphics.RIGHT | Graphics.TOP); textY = textY + rowHeight; g.drawLine(0, textY - rowHeight/2, larghezzaOld - (g.getFont().stringWidth("Step " + step) + 3), textY - rowHeight/2);}
	   	else if (step == 4){g.setColor(0x826DCE); g.drawString("Registered version" , larghezzaOld, textY, Graphics.RIGHT | Graphics.TOP); textY = textY + rowHeight; g.drawLine(0, textY - rowHeight/2, larghezzaOld - (g.getFont().stringWidth("Registered version") + 3), textY - rowHeight/2); }
	   	else if (step == 5){g.setColor(0x826DCE); g.drawString("Trial version" , larghezzaOld, textY, Graphics.RIGHT | Graphics.TOP); textY = textY + rowHeight; g.drawLine(0, textY - rowHeight/2, larghezzaOld - (g.getFont().stringWidth("Trial version") + 3), textY - rowHeight/2); }
	   	
	   	g.setColor(0x000000);
	   	// Offset that centres a text row inside a button: extraHeight 28 and rowHeight 24 give 2.
	   	int allineamentoY = extraHeight/2 - rowHeight/2;
	   	switch (step)
		{
	   	    case 1:
	    		textY = drawWrappedText(g, 0, textY, Font.STYLE_BOLD, "Please enter your phone number including the country code:");
	    		textY = textY + 4;
	    		// Recorded so the pointer handlers can hit-test the first button.
	    		yButtonNum = textY;
	    		if (MortgageRefinancingPRO.posizioneCursore == 1) 
	    			{
	    			drawButton(g, 10, textY, larghezzaOld - 22, extraHeight, 6, 8, 1);
	    			// The number typed so far is shown after a "+ " prefix; it is held in
	    			// MortgageRefinancingPRO.phoneNumber.
	    			drawWrappedText(g, 20, textY + allineamentoY, Font.STYLE_BOLD, "+ " + MortgageRefinancingPRO.phoneNumber);
	    			}
	    		else
	    			{
	    			drawButton(g, 10, textY, larghezzaOld - 22, extraHeight, 6, 8, 2);
	    			drawWrappedText(g, 20, textY + allineamentoY, Font.STYLE_BOLD, "+ " + MortgageRefinancingPRO.phoneNumber);
	    			}
	    		// The second button overlaps the first by 5 pixels.
	    		textY = textY + extraHeight - 5;
	    		yButtonPlus = textY;
	    		if (MortgageRefinancingPRO.posizioneCursore == 2) {drawDialogBox(g, textY, true, "Step 2");}
	    		else {drawDialogBox(g, textY, false, "Step 2");}
	    	    break;
	    	case 2:
	    		// Shows the number saved earlier, while the input box reuses
	    		// MortgageRefinancingPRO.phoneNumber for the code.
	    		String phoneNumber = SettingsStore.loadSetting("phoneNumber");
	    		g.setColor(0xFF0000);
	    		textY = drawWrappedText(g, 0, textY, 0, "Confirmed Phone number:");
	    		textY = textY + rowHeight;
	    		g.setColor(0xFF0000);
	    		g.drawString(phoneNumber, 0, textY, Graphics.LEFT | Graphics.BOTTOM);
	    		textY = textY + rowHeight / 2;
			    g.setColor(0x826DCE);
			    g.drawLine(0, textY, this.getWidth(), textY);
	    		g.setColor(0x000000);
	    		textY = textY + rowHeight / 2;
	    		textY = drawWrappedText(g, 0, textY, Font.STYLE_BOLD, "Please enter your activation code:");
	    		textY = textY + 4;
	    		yButtonNum = textY;
	    		if (MortgageRefinancingPRO.posizioneCursore == 1) 
	    			{
	    			drawButton(g, 10, textY, larghezzaOld - 22, extraHeight, 6, 8, 1);
	    			textY = drawWrappedText(g, 20, textY + allineamentoY, Font.STYLE_BOLD, MortgageRefinancingPRO.phoneNumber);
	    			}
	    		else
	    			{
	    			drawButton(g, 10, textY, larghezzaOld - 22, extraHeight, 6, 8, 2);
	    			textY = drawWrappedText(g, 20, textY + allineamentoY, Font.STYLE_BOLD, MortgageRefinancingPRO.phoneNumber);
	    			}
	    		textY = textY + extraHeight - 5;
	    		yButtonPlus = textY;
	    		if (MortgageRefinancingPRO.posizioneCursore == 2) {drawDialogBox(g, textY, true, "Step 3");}
	    		else {drawDialogBox(g, textY, false, "Step 3");}
	    		break;
	    	case 3:
	    	    // The check runs during paint: the code derived from the saved number must equal
	    	    // the typed text exactly.
	    	    String phoneNumber2 = SettingsStore.loadSetting("phoneNumber");
	    		String activationCode     = generateActivationCode(phoneNumber2);
	    		if (activationCode.equals(MortgageRefinancingPRO.phoneNumber))
	    		{
	        		step = 4;
	        		// Persisting the flag lets showNotify skip straight to step 4 next time.
	        		SettingsStore.saveSetting("activation","1");
	        		repaint();
	    		}
	    		else
	    		{
	    			testo = "Wrong code.";
	    			MortgageRefinancingPRO.phoneBox.setString("");
	    			// On a mismatch the input is reset and step 1 returns with an alert raised;
	    			// the second switch below draws it.
	    			MortgageRefinancingPRO.phoneNumber = "0";
	    			step = 1;
	    			MortgageRefinancingPRO.alertOnOff = true;
	    			repaint();
	    		}
	    	    break;
	    	case 4:
	    		textY = drawWrappedText(g, 0, textY, Font.STYLE_BOLD, "Mortgage Refinancing PRO");
	    		textY = drawWrappedText(g, 0, textY, Font.STYLE_BOLD, "LICENSED VERSION " + version);
	    		textY = textY + rowHeight;
	    		textY = drawWrappedText(g, 0, textY, Font.STYLE_BOLD, "Copyright " + MortgageRefinancingPRO.calendarField + " Acme Apps");
	    		break;
	    	case 5:
	    		textY = drawWrappedText(g, 0, textY, Font.STYLE_BOLD, "Mortgage Refinancing PRO");
	    		textY = drawWrappedText(g, 0, textY, Font.STYLE_BOLD, "Please activate your product.");
	    		textY = textY + rowHeight;
	    		textY = drawWrappedText(g, 0, textY, Font.STYLE_BOLD, "Go to http://mr.example\nto buy a license.\nIf you already have purchased a license and obtained the activation code, enter your activation code in the License menu under the Info section.");
	    		break;
	    	default:
				break;
	   	}

	   	// While the second button is highlighted and sits in the bottom band of height 2 *
	   	// extraHeight + 20, the view scrolls up one step and the timer runs; otherwise the timer
	   	// stops.
	   	if ((MortgageRefinancingPRO.posizioneCursore == 2) && (yButtonPlus > (screenHeight - ((extraHeight<<1)+20 )) ))
		{
			altezzaAct = altezzaAct - scrollStep;
			startTimer();
		}
		else{stopTimer();}

		// A negative offset means content lies above the screen, so a marker is drawn at y 0.
		if (altezzaAct < 0){drawScrollMarkerBottom(g, 0, this.getWidth());}
        // Content running past the bottom gets a marker drawn at screenHeight.
        if (textY > screenHeight - scrollStep ){drawScrollMarkerTop(g, screenHeight, this.getWidth());} 


		// From step 4 on there are no buttons, so the menu screen is given zero for the cursor
		// range and position.
		if (step < 4){drawMenuScreen(g, this.getWidth(), screenHeight, maxCursor, MortgageRefinancingPRO.posizioneCursore, 1);}
		else{drawMenuScreen(g, this.getWidth(), screenHeight, 0, 0, 1);}
	   		
	   	if (MortgageRefinancingPRO.open){drawMainMenu(g);}
	   	switch (step)
		{
 	    	case 1:
 	    		// The wrong-code alert appears only on step 1, and the message connection is
 	    		// closed when it is drawn.
 	    		if (MortgageRefinancingPRO.alertOnOff){drawAlertDialog(g, ostensioneScroll2, "Error", "Permission denied.", testo + "\nPlease correct the problem and retry."); closeConnection(); }
 	    		break;
	    	default:
				break;
	   	}
   }
	
	// derives the expected activation code from the stored phone number
	private static String generateActivationCode(String str)
	{
			// The result is the reversed digit groups in the order middle, last, first, each
			// scaled and offset, padded to 16 characters with alternating 5 and 3. For
			// "123456789012": "54321" gives 108678, "109876" gives 439545, "2" gives 18, so
			// "43954518108678" gets "53" appended to make "4395451810867853".
			String resultCode = "";
			// Input longer than 15 characters drops its first character and keeps the next 15.
			if (str.length() > 15){str = str.substring(1,16);}
			
			String temp1    = str.substring(0, 5);
			String temp2;
			// The middle group is characters 5 to 10, or up to the end for shorter input.
			if(str.length() >= 5){if(str.length() >= 11){temp2 = str.substring(5, 11);} else{temp2 = str.substring(5, str.length());}}else{temp2 = "0";}
			String temp3;
			// Input of 11 characters or fewer has no last group and uses "0".
			if(str.length() >= 11){temp3 = str.substring(11, str.length());} else{temp3 = "0";}
			
	        temp1 = reverse(temp1);temp2 = reverse(temp2);temp3 = reverse(temp3);
	        
	        // Each group must be all digits for parseInt; six reversed digits times four still fit
	        // in an int.
	        int t1   = Integer.parseInt(temp1);
	        int t2   = Integer.parseInt(temp2);
	        int t3   = Integer.parseInt(temp3);
	        
	        t2       = (4 * t2) + 41; temp2 = String.valueOf(t2);
	        t3       = (3 * t3) + 12; temp3 = String.valueOf(t3);
	        t1       = (2 * t1) + 36; temp1 = String.valueOf(t1);

	        String temp = temp2 + temp3 + temp1;
	        if(temp.length() < 16)
	        {
		        // Padding starts at the current length, so an even index adds "5" and an odd one
		        // "3".
		        for (int i = temp.length(); i < 16; i++){if(i % 2 == 0){ temp = temp + "5";} else{temp = temp + "3";}}
	        }
	        resultCode = temp;
			return resultCode;
	}
	
	private static String reverse(String input)
    {
        int len          = input.length();
        StringBuffer str = new StringBuffer(len);
        for (int i = len - 1; i >= 0; i--) {str.append(input.charAt(i));}
        return str.toString();
    }

	/**
	 * Hands this canvas to a new SmsReceiver and starts it.
	 */
	final void startVerification(){SmsReceiver sr = new SmsReceiver(this); sr.start();}
	/**
	 * Hands this canvas to a new ConfirmationSender and starts it.
	 */
	private void sendActivationSms(){ConfirmationSender cs = new ConfirmationSender(this); cs.start();}

	static void closeConnection()
	{
		try
		{
			// Clearing mc after closing means a second call does nothing.
			if (mc != null){mc.close(); mc = null; }
		}
		catch (Exception ex){ex.printStackTrace();}
	}
}
