/*
 * Tests activation through the license screen and the trial limit, driving the running app with
 * Phone's key presses. The app starts once per class with the SMS network implementation and this
 * phone's number set as a system property, and each test returns to the mortgage screen first.
 * licenseStep types a number or code into ActivationCanvas. confirmed enters a number whose digits
 * are OWN_NUMBER's and waits for step 2. The trial test backdates the stored first-start day to
 * force the activation prompt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Activation by SMS through the stand-in network, and the 7-day trial. */
public class ActivationJobsTest {
    /**
     * Digits only: the typed forms below add a plus sign and dashes, while the saved setting is
     * compared with this plain form.
     */
    static final String OWN_NUMBER = "393471234567";

    @BeforeClass
    public static void startApp() throws Exception {
        // Set before Phone.start so the app, running in this same JVM, finds this phone's number
        // from its first read.
        System.setProperty("sms.phoneNumber", OWN_NUMBER);
        Phone.start("--impl", "SmsNetwork");
    }

    @Before
    public void fromTheMortgageScreen() throws Exception {
        Phone.home();
    }

    /** Info, its side menu, License; then the number or code typed on the first row, and FIRE on the second. */
    static void licenseStep(String typed) throws Exception {
        // Info's License entry is opened only when activation is not already showing, so a code
        // entered after a number stays on the same screen.
        if (!(Phone.display().getCurrent() instanceof ActivationCanvas)) {
            Phone.info(3);
            Phone.screen(ActivationCanvas.class);
        }
        // Row one is the input field: FIRE opens the TextBox that type fills and confirms, and
        // FIRE on row two submits it.
        Phone.top();
        Phone.press(Canvas.FIRE);
        Phone.type(typed);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
    }

    static void confirmed() throws Exception {
        final Displayable before = Phone.display().getCurrent();
        // Same digits as OWN_NUMBER once the plus sign and dashes are dropped.
        licenseStep("+39-347-123-4567");
        // Both conditions must hold, so the screen call that follows sees the screen reached after
        // confirmation rather than the one shown before it.
        Phone.until(new Phone.Check() {
            public boolean ok() {
                return ActivationCanvas.step == 2 && Phone.display().getCurrent() != before;
            }
        });
        Phone.screen(ActivationCanvas.class);
    }

    @Test
    public void thisPhonesNumberIsConfirmedBySmsAnotherWaits() throws Exception {
        // A number that is not this phone's leaves activation at step 1 and saves nothing.
        licenseStep("+44-7700-900123");
        // There is no change to wait for here, so a fixed pause gives any reply time to arrive
        // before the checks.
        Thread.sleep(500);
        Phone.settle();
        assertEquals(1, ActivationCanvas.step);
        assertEquals("", SettingsStore.loadSetting("phoneNumber"));

        confirmed();
        assertEquals(OWN_NUMBER, SettingsStore.loadSetting("phoneNumber"));
        assertTrue(Phone.shown().contains("Confirmed Phone number: " + OWN_NUMBER));
    }

    @Test
    public void aWrongCodeAlertsAndReturnsToStepOne() throws Exception {
        confirmed();
        // After confirmation, step 2 expects a code, and 1234 is rejected.
        licenseStep("1234");
        Phone.until(new Phone.Check() {
            public boolean ok() {
                return MortgageRefinancingPRO.alertOnOff;
            }
        });
        assertEquals(1, ActivationCanvas.step);
        assertTrue(Phone.shown().contains("Wrong code."));
        assertFalse(SettingsStore.loadSetting("activation").equals("1"));
        // FIRE dismisses the alert.
        Phone.press(Canvas.FIRE);
        assertFalse(MortgageRefinancingPRO.alertOnOff);
    }

    @Test
    public void pastSevenDaysNextStepAsksForActivation() throws Exception {
        // Eight days back puts the stored first start beyond the seven-day trial.
        Calendar firstStart = Calendar.getInstance();
        firstStart.add(Calendar.DATE, -8);
        SettingsStore.saveSetting("yearStored", Integer.toString(firstStart.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, and the value is stored without converting it.
        SettingsStore.saveSetting("monthStored", Integer.toString(firstStart.get(Calendar.MONTH)));
        SettingsStore.saveSetting("dayStored", Integer.toString(firstStart.get(Calendar.DATE)));
        // The restart makes the app read the backdated day.
        Phone.restart();
        // A valid loan and Next step lead to ActivationCanvas at step 5 instead of the refinancing
        // screen, and since no payment is computed, originalMortgage[0] stays 0.
        Phone.original("200000", "25", 1, 0, "6", "0");
        Phone.screen(ActivationCanvas.class);
        assertEquals(5, ActivationCanvas.step);
        assertTrue(Phone.shown().contains("Trial version Mortgage Refinancing PRO Please activate your product."));
        assertEquals(0, MortgageRefinancingPRO.originalMortgage[0], 0);
    }
}
