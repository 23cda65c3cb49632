/*
 * Waits on its own thread for one incoming message on ActivationCanvas.mc. For a text message, it
 * removes the scheme prefix and the port suffix from the sender address and saves the rest as the
 * "phoneNumber" setting. It then moves activation to step 2, clears the phone entry state and
 * shows a new ActivationCanvas. The finally block closes the shared connection in every case.
 */
import java.io.IOException;
import java.io.InterruptedIOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.TextMessage;

final class SmsReceiver
  extends Thread
{
  private int colonIndex = 0;
  
  SmsReceiver(ActivationCanvas owner) {}
  
  public final synchronized void run()
  {
    try
    {
      // receive blocks until a message arrives or throws an IOException.
      Message message = ActivationCanvas.mc.receive();
      if ((message instanceof TextMessage))
      {
        String address = message.getAddress();
        TextMessage textMessage = (TextMessage)message;
        textMessage.getPayloadText();
        String number = address;
        if (address.startsWith("sms://")) {
          number = address.substring(7, address.length());
        }
        if (number.startsWith("sms://+")) {
          number = number.substring(8, number.length());
        }
        // cut the port suffix after the last ':'
        colonIndex = number.length();
        // colonIndex starts at the full length, so a number with no colon is kept whole.
        // "15550100:50000" is cut to "15550100".
        int i = 0;
        while (i < number.length())
        {
          if (number.charAt(i) == ':') {
            colonIndex = i;
          }
          i += 1;
        }
        SettingsStore.saveSetting("phoneNumber", number.substring(0, colonIndex));
        ActivationCanvas.step = 2;
        // The entry field, its backing string and the cursor are reset so the next
        // ActivationCanvas starts with empty input.
        MortgageRefinancingPRO.phoneNumber = "0     ";
        MortgageRefinancingPRO.phoneBox.setString("");
        MortgageRefinancingPRO.posizioneCursore = 1;
        ActivationCanvas activationCanvas = new ActivationCanvas(10);
        MortgageRefinancingPRO.display.setCurrent(activationCanvas);
      }
      return;
    }
    catch (InterruptedIOException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      ActivationCanvas.closeConnection();
    }
  }
}
