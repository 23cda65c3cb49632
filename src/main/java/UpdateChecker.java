/*
 * Fetches a text file over HTTP on its own thread and reports the result through MainScreen's
 * static fields. It sets updateState to 2 with a "latest version" message, or to 1 with a download
 * prompt, and MainScreen turns either into the result page on its next paint. Connection, I/O and
 * permission failures instead fill alertMessage, raise the alert flag and repaint the host from
 * UpdateLauncher.getHost. The finally block closes the stream and the connection.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;

final class UpdateChecker
  extends Thread
{
  private final UpdateLauncher owner;
  
  UpdateChecker(UpdateLauncher launcher)
  {
    owner = launcher;
  }
  
  public final void run()
  {
    ContentConnection connection = null;
    InputStream stream = null;
    try
    {
      connection = (ContentConnection)Connector.open("http://www.acmeapps.example/MortgageRefinancingPRO/update.txt");
      stream = connection.openInputStream();
      String content = "";
      String currentVersion = "1";
      for (;;)
      {
        // The reply is read one byte at a time, each byte is appended as a char, and reading stops
        // at -1.
        int read = stream.read();
        if (read == -1) {
          break;
        }
        content = content + (char)read;
      }
      // a reply longer than the current marker means a newer version exists
      if (content.length() <= currentVersion.length())
      {
        MainScreen.updateState = 2;
        // The text is appended rather than assigned, so the caller must clear updateStatus before
        // starting a check, as MainScreen does.
        MainScreen.updateStatus += "You have the latest version available.";
      }
      else
      {
        MainScreen.updateState = 1;
        MainScreen.updateStatus += "An update was found! \nClick on the download button to start downloading the new Mortgage Refinancing PRO version.";
      }
    }
    catch (ConnectionNotFoundException e)
    {
      // ConnectionNotFoundException is a subclass of IOException, so it must be caught first. Both
      // give the same message.
      MainScreen.alertMessage = "Please configure your internet connection!\n" + e;
      MortgageRefinancingPRO.alertOnOff = true;
      UpdateLauncher.getHost(owner).repaint();
    }
    catch (IOException e)
    {
      MainScreen.alertMessage = "Please configure your internet connection!\n" + e;
      MortgageRefinancingPRO.alertOnOff = true;
      UpdateLauncher.getHost(owner).repaint();
    }
    catch (SecurityException e)
    {
      MainScreen.alertMessage = "Permission denied!\n" + e;
      MortgageRefinancingPRO.alertOnOff = true;
      UpdateLauncher.getHost(owner).repaint();
    }
    finally
    {
      // Errors while closing are ignored so that cleanup cannot throw out of the finally block.
      try
      {
        if (stream != null) {
          stream.close();
        }
        if (connection != null) {
          connection.close();
        }
      }
      catch (IOException e) {}
    }
  }
}
