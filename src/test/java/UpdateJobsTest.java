/*
 * Tests Info's Update and Download against a local HTTP server. serve stops any earlier server,
 * writes update.txt into a new temporary folder, starts UpdateSite on a free port and routes the
 * app's HTTP through it as a proxy. update opens Info's Update and waits for the check to end.
 * messages records the texts the emulator reports, which is how the Download request is observed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.sun.net.httpserver.HttpServer;

/** Info's Update and Download, against the stand-in update site serving each test's own folder. */
public class UpdateJobsTest {
    /**
     * One server per test, stopped after each test so it does not outlive the test that pointed
     * the proxy at it.
     */
    private HttpServer site;

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    @Before
    public void fromTheMortgageScreen() throws Exception {
        Phone.home();
    }

    @After
    public void stopSite() {
        if (site != null) {
            // A delay of 0 stops the server at once.
            site.stop(0);
        }
    }

    /** Serves update.txt with the given text, and points the phone's http connections at the site. */
    void serve(String updateTxt) throws Exception {
        stopSite();
        File folder = Files.createTempDirectory("site").toFile();
        // update.txt is placed under the app's folder, the path the app requests.
        new File(folder, "MortgageRefinancingPRO").mkdir();
        Files.write(new File(folder, "MortgageRefinancingPRO/update.txt").toPath(), updateTxt.getBytes("UTF-8"));
        // Port 0 lets the system choose a free port, which is read back for the proxy setting.
        site = UpdateSite.start(folder, 0);
        // With the proxy set, the app's HTTP requests reach this server whatever host name they
        // use.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(site.getAddress().getPort()));
    }

    /** Info, its side menu, Update; waits until the check has ended. */
    static String update() throws Exception {
        Phone.info(2);
        Phone.until(new Phone.Check() {
            public boolean ok() {
                // Waits while updateState is 10, the value during the check, unless an alert
                // appears first.
                return MainScreen.updateState != 10 || MortgageRefinancingPRO.alertOnOff;
            }
        });
        return Phone.shown();
    }

    /** Collects the texts of the messages the phone shows from now on. */
    static StringBuffer messages() {
        final StringBuffer messages = new StringBuffer();
        // The listener is never removed, so each buffer keeps collecting for the rest of the run.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                messages.append(text);
            }
        });
        return messages;
    }

    @Test
    public void updateComparesTheSitesMarkerWithTheCurrentOne() throws Exception {
        // Marker 1 counts as current: state 2 and the latest-version text. Marker 1.1 gives state
        // 1 and a Download entry.
        serve("1");
        String shown = update();
        assertEquals(2, MainScreen.updateState);
        assertTrue(shown.contains("UPDATE Contacting server... You have the latest version available."));

        serve("1.1");
        shown = update();
        assertEquals(1, MainScreen.updateState);
        assertTrue(shown.contains("An update was found!"));
        assertTrue(shown.contains("Download"));
    }

    @Test
    public void downloadAsksThePhoneToOpenTheJad() throws Exception {
        final StringBuffer messages = messages();
        serve("2.0");
        update();
        // FIRE picks Download, and the emulator reports the request to open the jad as a message.
        Phone.press(Canvas.FIRE);
        Phone.until(new Phone.Check() {
            public boolean ok() {
                return messages.indexOf("http://www.updates.example/MortgageRefinancingPRO/bin/MortgageRefinancingPRO_JavaME.jad") >= 0;
            }
        });
    }

    @Test
    public void licenseAfterAFoundUpdateOpensOnlyTheActivation() throws Exception {
        final StringBuffer messages = messages();
        serve("2.0");
        update();
        Phone.info(3);
        Phone.screen(ActivationCanvas.class);
        // License clears the update state and makes no request of the platform, so no message is
        // collected.
        assertEquals(0, MainScreen.updateState);
        assertEquals("", messages.toString());
    }

    @Test
    public void withTheSiteDownTheAlertLeadsBackToTheMortgageScreen() throws Exception {
        serve("1");
        // The proxy stays pointed at the stopped server's port, so the connection fails and the
        // alert appears.
        site.stop(0);
        site = null;
        assertTrue(update().contains("Can't connect to internet."));
        Phone.press(Canvas.FIRE);
        // FIRE on the alert leads back to the mortgage screen with the update state reset.
        Phone.screen(MortgageScreen.class);
        assertEquals(0, MainScreen.updateState);
    }
}
