import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;

final class ActivationCanvas extends MenuCanvas
{
	private int			altezzaAct;
	private int         ostensioneScroll2 = 10;
	private int         larghezzaOld      = 0;
	private static int  yButtonNum;
	private static int  yButtonPlus;
	private int         maxCursor         = 2;
	private static int  posxTemp;
	private static int  posyTemp;
	static int          step              = 1;
	String              testo             = "";
	static MessageConnection mc           = null;


	ActivationCanvas(int ultimaAltezzaACT) 
	{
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
			logoAltezza = logoImage.getHeight(); 
		}
		catch(Exception ex){ex.printStackTrace();}
	}

	protected final void hideNotify()
	{
		MortgageRefinancingPRO.ultimaAltezzaACT = altezzaAct;
	}

	protected final void showNotify()
	{
		String activation    = SettingsStore.loadSetting("activation");
		if (activation.equals("1")){step = 4;}
	}

	protected  final void pointerDragged(int x, int y)
	{
		boolean posXok              = false; if( (x > posxTemp - scrollStep/2) && (x < posxTemp + scrollStep/2) ){posXok = true;}
		boolean posYok              = false; if( (y > posyTemp - scrollStep/2) && (y < posyTemp + scrollStep/2) ){posYok = true;}
		boolean pulsanteOK          =( ((posXok) && (posYok))  ) ? true : false;
		if (pulsanteOK){altezzaAct = handlePointerPressed(x, y, altezzaAct);}

		if (!MortgageRefinancingPRO.open && !MortgageRefinancingPRO.alertOnOff)
		{
			if ( (y > yButtonNum) && (y < yButtonNum + altezzaPulsante) && (y < schermoAltezza - altezzaPulsante) ){MortgageRefinancingPRO.posizioneCursore = 1;}
			if ( (y > yButtonPlus) && (y < yButtonPlus + altezzaPulsante) && (y < schermoAltezza - altezzaPulsante) ){MortgageRefinancingPRO.posizioneCursore = 2;}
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
			boolean posXok   = false; if( (x > posxTemp - scrollStep/2) && (x < posxTemp + scrollStep/2) ){posXok = true;}
			boolean posYok   = false; if( (y > posyTemp - scrollStep/2) && (y < posyTemp + scrollStep/2) ){posYok = true;}
			boolean p2ok     =( ((posXok) && (posYok))  ) ? true : false;
			if ( (y > yButtonNum) && (y < yButtonNum + altezzaPulsante) && (y < schermoAltezza - altezzaPulsante) && (p2ok) ){MortgageRefinancingPRO.posizioneCursore = 1;}
			if ( (y > yButtonPlus) && (y < yButtonPlus + altezzaPulsante) && (y < schermoAltezza - altezzaPulsante) && (p2ok) ){MortgageRefinancingPRO.posizioneCursore = 2;}
		}
		repaint();
	}
	
	protected  final void pointerReleased(int x, int y)
	{
		boolean posXok   = false; if( (x > posxTemp - scrollStep/2) && (x < posxTemp + scrollStep/2) ){posXok = true;}
		boolean posYok   = false; if( (y > posyTemp - scrollStep/2) && (y < posyTemp + scrollStep/2) ){posYok = true;}
		boolean p2ok     =( ((posXok) && (posYok))  ) ? true : false;

		if (!MortgageRefinancingPRO.alertOnOff)
		{
			if (!MortgageRefinancingPRO.open)
			{
				if ( (y > yButtonNum) && (y < yButtonNum + altezzaPulsante) && (y < schermoAltezza - altezzaPulsante) && (MortgageRefinancingPRO.posizioneCursore == 1) &&(p2ok) ){MortgageRefinancingPRO.editCampoTesto = true; MortgageRefinancingPRO.display.setCurrent(MortgageRefinancingPRO.phoneBox);}
				if ( (y > yButtonPlus) && (y < yButtonPlus + altezzaPulsante) && (y < schermoAltezza - altezzaPulsante) && (MortgageRefinancingPRO.posizioneCursore == 2) &&(p2ok) && (step == 1) ){sendActivationSms();}
				else if ( (y > yButtonPlus) && (y < yButtonPlus + altezzaPulsante) && (y < schermoAltezza - altezzaPulsante) && (MortgageRefinancingPRO.posizioneCursore == 2) &&(p2ok) && (step == 2) )
				{
					step = 3;
				}
			}
			handleTap(x, y, posxTemp, posyTemp, pulsanteAcAutW, pulsanteAz, altezzaFontScuro);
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
					if (MortgageRefinancingPRO.posizioneCursore <= maxCursor){MortgageRefinancingPRO.posizioneCursore++;}
					if ( (testoAltezza > schermoAltezza - scrollStep) && (MortgageRefinancingPRO.posizioneCursore > maxCursor) ){altezzaAct = altezzaAct - scrollStep;}
				}
				else if ( (getGameAction(keyCode) == Canvas.UP) )
				{
					if (MortgageRefinancingPRO.posizioneCursore > 1){MortgageRefinancingPRO.posizioneCursore--;}
					if (altezzaAct < 0) {altezzaAct = altezzaAct + scrollStep;}
				}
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
			ostensioneScroll2 = handleFireAction(keyCode, false);
   	        repaint();
        }
    }

    public final void paint(Graphics g)
    {
    	if(larghezzaOld != this.getWidth())
    	{
    	    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));
    	    pulsanteAcAutW    = g.getFont().stringWidth("Calculate") + 10;
			altezzaFontScuro  = g.getFont().getHeight();
			pulsanteAz        = altezzaFontScuro * numeroSwSt;
			if(altezzaFontScuro > 20){altezzaPulsante = altezzaFontScuro + 4;}else{altezzaPulsante = 20;}
    		larghezzaOld = this.getWidth();
    		if (enabled){altezzaAct = 10; MortgageRefinancingPRO.posizioneCursore = 1;}
    		enabled = true;
   		}
		schermoAltezza  = this.getHeight();
    	MortgageRefinancingPRO.scenario    = 4;
	    g.setColor(0xFFFFFF);
	    g.fillRect(0,0,this.getWidth(), schermoAltezza);
	    testoAltezza = altezzaAct + logoAltezza + altezzaPulsante;
	   	disegnaLogo(g, this.getWidth(),altezzaAct);
	   	g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, MortgageRefinancingPRO.fontSize));

	   	if (step <= 3){g.setColor(0x000000); testoAltezza = disegnaStringa(g, 0, testoAltezza, Graphics.HCENTER, "Activation"); g.setColor(0x826DCE); g.drawString("Step " + step , larghezzaOld, testoAltezza, Graphics.RIGHT | Graphics.TOP); testoAltezza = testoAltezza + altezzaFontScuro; g.drawLine(0, testoAltezza - altezzaFontScuro/2, larghezzaOld - (g.getFont().stringWidth("Step " + step) + 3), testoAltezza - altezzaFontScuro/2);}
	   	else if (step == 4){g.setColor(0x826DCE); g.drawString("Registered version" , larghezzaOld, testoAltezza, Graphics.RIGHT | Graphics.TOP); testoAltezza = testoAltezza + altezzaFontScuro; g.drawLine(0, testoAltezza - altezzaFontScuro/2, larghezzaOld - (g.getFont().stringWidth("Registered version") + 3), testoAltezza - altezzaFontScuro/2); }
	   	else if (step == 5){g.setColor(0x826DCE); g.drawString("Trial version" , larghezzaOld, testoAltezza, Graphics.RIGHT | Graphics.TOP); testoAltezza = testoAltezza + altezzaFontScuro; g.drawLine(0, testoAltezza - altezzaFontScuro/2, larghezzaOld - (g.getFont().stringWidth("Trial version") + 3), testoAltezza - altezzaFontScuro/2); }
	   	
	   	g.setColor(0x000000);
	   	int allineamentoY = altezzaPulsante/2 - altezzaFontScuro/2;
	   	_switch:
	   	switch (step)
		{
	   	    case 1:
	    		testoAltezza = disegnaStringa(g, 0, testoAltezza, Graphics.HCENTER, "Please enter your phone number including the country code:");
	    		testoAltezza = testoAltezza + 4;
	    		yButtonNum = testoAltezza;
	    		if (MortgageRefinancingPRO.posizioneCursore == 1) 
	    			{
	    			disegnaBottone(g, 10, testoAltezza, larghezzaOld - 22, altezzaPulsante, 6, 8, 1);
	    			disegnaStringa(g, 20, testoAltezza + allineamentoY, Graphics.HCENTER, "+ " + MortgageRefinancingPRO.phoneNumber);
	    			}
	    		else
	    			{
	    			disegnaBottone(g, 10, testoAltezza, larghezzaOld - 22, altezzaPulsante, 6, 8, 2);
	    			disegnaStringa(g, 20, testoAltezza + allineamentoY, Graphics.HCENTER, "+ " + MortgageRefinancingPRO.phoneNumber);
	    			}
	    		testoAltezza = testoAltezza + altezzaPulsante - 5;
	    		yButtonPlus = testoAltezza;
	    		if (MortgageRefinancingPRO.posizioneCursore == 2) {disegnaDialogBox(g, testoAltezza, true, "Step 2");}
	    		else {disegnaDialogBox(g, testoAltezza, false, "Step 2");}
	    	    break;
	    	case 2:
	    		String phoneNumber = SettingsStore.loadSetting("phoneNumber");
	    		g.setColor(0xFF0000);
	    		testoAltezza = disegnaStringa(g, 0, testoAltezza, 0, "Confirmed Phone number:");
	    		testoAltezza = testoAltezza + altezzaFontScuro;
	    		g.setColor(0xFF0000);
	    		g.drawString(phoneNumber, 0, testoAltezza, Graphics.LEFT | Graphics.BOTTOM);
	    		testoAltezza = testoAltezza + altezzaFontScuro / 2;
			    g.setColor(0x826DCE);
			    g.drawLine(0, testoAltezza, this.getWidth(), testoAltezza);
	    		g.setColor(0x000000);
	    		testoAltezza = testoAltezza + altezzaFontScuro / 2;
	    		testoAltezza = disegnaStringa(g, 0, testoAltezza, Graphics.HCENTER, "Please enter your activation code:");
	    		testoAltezza = testoAltezza + 4;
	    		yButtonNum = testoAltezza;
	    		if (MortgageRefinancingPRO.posizioneCursore == 1) 
	    			{
	    			disegnaBottone(g, 10, testoAltezza, larghezzaOld - 22, altezzaPulsante, 6, 8, 1);
	    			testoAltezza = disegnaStringa(g, 20, testoAltezza + allineamentoY, Graphics.HCENTER, MortgageRefinancingPRO.phoneNumber);
	    			}
	    		else
	    			{
	    			disegnaBottone(g, 10, testoAltezza, larghezzaOld - 22, altezzaPulsante, 6, 8, 2);
	    			testoAltezza = disegnaStringa(g, 20, testoAltezza + allineamentoY, Graphics.HCENTER, MortgageRefinancingPRO.phoneNumber);
	    			}
	    		testoAltezza = testoAltezza + altezzaPulsante - 5;
	    		yButtonPlus = testoAltezza;
	    		if (MortgageRefinancingPRO.posizioneCursore == 2) {disegnaDialogBox(g, testoAltezza, true, "Step 3");}
	    		else {disegnaDialogBox(g, testoAltezza, false, "Step 3");}
	    		break;
	    	case 3:
	    	    String phoneNumber2 = SettingsStore.loadSetting("phoneNumber");
	    		String activationCode     = generateActivationCode(phoneNumber2);
	    		if (activationCode.equals(MortgageRefinancingPRO.phoneNumber))
	    		{
	        		step = 4;
	        		SettingsStore.saveSetting("activation","1");
	        		repaint();
	    		}
	    		else
	    		{
	    			testo = "Wrong code.";
	    			MortgageRefinancingPRO.phoneBox.setString("");
	    			MortgageRefinancingPRO.phoneNumber = "0";
	    			step = 1;
	    			MortgageRefinancingPRO.alertOnOff = true;
	    			repaint();
	    		}
	    	    break;
	    	case 4:
	    		testoAltezza = disegnaStringa(g, 0, testoAltezza, Graphics.HCENTER, "Mortgage Refinancing PRO");
	    		testoAltezza = disegnaStringa(g, 0, testoAltezza, Graphics.HCENTER, "LICENSED VERSION " + versionNumber);
	    		testoAltezza = testoAltezza + altezzaFontScuro;
	    		testoAltezza = disegnaStringa(g, 0, testoAltezza, Graphics.HCENTER, "Copyright " + MortgageRefinancingPRO.calendarField + " Acme Apps");
	    		break;
	    	case 5:
	    		testoAltezza = disegnaStringa(g, 0, testoAltezza, Graphics.HCENTER, "Mortgage Refinancing PRO");
	    		testoAltezza = disegnaStringa(g, 0, testoAltezza, Graphics.HCENTER, "Please activate your product.");
	    		testoAltezza = testoAltezza + altezzaFontScuro;
	    		testoAltezza = disegnaStringa(g, 0, testoAltezza, Graphics.HCENTER, "Go to http://mr.example\nto buy a license.\nIf you already have purchased a license and obtained the activation code, enter your activation code in the License menu under the Info section.");
	    		break;
	    	default:
				break _switch;
	   	}

	   	if ((MortgageRefinancingPRO.posizioneCursore == 2) && (yButtonPlus > (schermoAltezza - ((altezzaPulsante<<1)+20 )) ))
		{
			altezzaAct = altezzaAct - scrollStep;
			startTimer();
		}
		else{stopTimer();}

		if (altezzaAct < 0){disegnaScrollMarkerBottom(g, 0, this.getWidth());}
        if (testoAltezza > schermoAltezza - scrollStep ){disegnaScrollMarkerTop(g, schermoAltezza, this.getWidth());} 


		if (step < 4){disegnaBottone(g, this.getWidth(), schermoAltezza, maxCursor, MortgageRefinancingPRO.posizioneCursore, 1);}
		else{disegnaBottone(g, this.getWidth(), schermoAltezza, 0, 0, 1);}
	   		
	   	if (MortgageRefinancingPRO.open){disegnaMainMenu(g);}
	   	_switch:
	   	switch (step)
		{
 	    	case 1:
 	    		if (MortgageRefinancingPRO.alertOnOff){disegnaDialogBoxList(g, ostensioneScroll2, "Error", "Permission denied.", testo + "\nPlease correct the problem and retry."); closeConnection(); }
 	    		break;
	    	default:
				break _switch;
	   	}
   }
	
	// derives the expected activation code from the stored phone number
	private static String generateActivationCode(String str)
	{
			String resultCode = "";
			if (str.length() > 15){str = str.substring(1,16);}
			
			String temp1    = str.substring(0, 5);
			String temp2;
			if(str.length() >= 5){if(str.length() >= 11){temp2 = str.substring(5, 11);} else{temp2 = str.substring(5, str.length());}}else{temp2 = "0";}
			String temp3;
			if(str.length() >= 11){temp3 = str.substring(11, str.length());} else{temp3 = "0";}
			
	        temp1 = reverse(temp1);temp2 = reverse(temp2);temp3 = reverse(temp3);
	        
	        int t1   = Integer.parseInt(temp1);
	        int t2   = Integer.parseInt(temp2);
	        int t3   = Integer.parseInt(temp3);
	        
	        t2       = (4 * t2) + 41; temp2 = String.valueOf(t2);
	        t3       = (3 * t3) + 12; temp3 = String.valueOf(t3);
	        t1       = (2 * t1) + 36; temp1 = String.valueOf(t1);

	        String temp = temp2 + temp3 + temp1;
	        if(temp.length() < 16)
	        {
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

	final void startVerification(){SmsReceiver sr = new SmsReceiver(this); sr.start();}
	private void sendActivationSms(){ConfirmationSender cs = new ConfirmationSender(this); cs.start();}

	static void closeConnection()
	{
		try
		{
			if (mc != null){mc.close(); mc = null; }
		}
		catch (Exception ex){ex.printStackTrace();}
	}
}
