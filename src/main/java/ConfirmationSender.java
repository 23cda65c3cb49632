/*
 * Sends one SMS confirmation on its own thread to the number in
 * MortgageRefinancingPRO.phoneNumber, over the connection shared through the static
 * ActivationCanvas.mc. If sending fails, it stores the exception text on the owning canvas, raises
 * the alert flag, closes the connection and repaints. In both cases the finally block then calls
 * startVerification on the owner.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class ConfirmationSender
  extends Thread
{
  private final ActivationCanvas owner;
  
  ConfirmationSender(ActivationCanvas activationCanvas)
  {
    owner = activationCanvas;
  }
  
  public final void run()
  {
    try
    {
      if (MortgageRefinancingPRO.phoneNumber.startsWith("+")) {
        MortgageRefinancingPRO.phoneNumber = MortgageRefinancingPRO.phoneNumber.substring(1, MortgageRefinancingPRO.phoneNumber.length());
      }
      String address = "sms://+" + MortgageRefinancingPRO.phoneNumber + ":" + 50000;
      // The connection is kept in the static field so other code can reuse and close it:
      // SmsReceiver calls receive on it and closeConnection closes it.
      ActivationCanvas.mc = ((MessageConnection)Connector.open("sms://:50000"));
      TextMessage textMessage = (TextMessage)ActivationCanvas.mc.newMessage("text", address);
      textMessage.setPayloadText("Mortgage Refinancing PRO. Confirmed phone number.");
      ActivationCanvas.mc.send(textMessage);
      return;
    }
    catch (Exception e)
    {
      owner.testo = e.toString();
      MortgageRefinancingPRO.alertOnOff = true;
      ActivationCanvas.closeConnection();
      owner.repaint();
    }
    finally
    {
      // This also runs after a successful send, because the return above still passes through
      // finally.
      owner.startVerification();
    }
  }
}
