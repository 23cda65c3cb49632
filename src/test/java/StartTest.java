/*
 * Starts the app and checks that the first-start flag is set and that scenario is 5, the value
 * this test names as the trial.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void firstStartShowsOriginalMortgageScreenInTrial() throws Exception {
        Phone.start();
        assertTrue(MortgageRefinancingPRO.firstTimeMR);
        assertEquals(5, MortgageRefinancingPRO.scenario);
    }
}
