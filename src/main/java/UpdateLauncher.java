/*
 * Starts an update check on a helper object and can ask the platform to open the update
 * descriptor. If that request throws, it shows an alert.
 */
import java.io.IOException;

final class UpdateLauncher extends MenuCanvas {
    private MainScreen host;

    UpdateLauncher(MainScreen host) {
        this.host = host;
    }

    final void startUpdateCheck() {
        (new UpdateChecker(this)).start();
    }

    static void openUpdatePage() {
        try {
            MortgageRefinancingPRO.instance.platformRequest("http://www.updates.example/MortgageRefinancingPRO/bin/MortgageRefinancingPRO_JavaME.jad");
            return;
        } catch (IOException e) {
            MainScreen.alertMessage = "Please configure your internet connection!\n" + e;
            MortgageRefinancingPRO.alertOnOff = true;
        }
    }

    /**
     * Static accessor for the launcher's host screen.
     */
    static MainScreen getHost(UpdateLauncher launcher) {
        return launcher.host;
    }
}
