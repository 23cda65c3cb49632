/*
 * Checks the mortgage figures the app shows against figures computed here with Math.pow. The app
 * starts once per class, and every test restarts it through the splash first. Phone.original and
 * Phone.refinance fill the two input screens. Results are read from static arrays in
 * MortgageRefinancingPRO or by matching the amount after a label in the drawn text, within CENT.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mortgage jobs through the app: 200,000 at 6% for 25 years, 60 months paid, refinanced
 * at 4.5% for 30 years with 1 point and 2,000 of other fees. Expected figures come from the
 * standard annuity formula.
 */
public class MortgageJobsTest {
    /**
     * This tolerance allows for the gap between a rounded amount on screen and the exact figure: a
     * little over one cent.
     */
    static final double CENT = 0.011;
    /**
     * 6% a year as a monthly rate: 0.005.
     */
    static final double RATE = 0.06 / 12;
    static final double NEW_RATE = 0.045 / 12;
    /**
     * The payment on 200,000 over 300 months, about 1288.60, as the results test asserts.
     */
    static final double PAYMENT = payment(200000, RATE, 300);
    /**
     * The balance still owed after 60 payments.
     */
    static final double BALANCE = balance(200000, RATE, PAYMENT, 60);
    /**
     * One point is 1% of the refinanced balance, added to 2,000 in other fees.
     */
    static final double FEES = BALANCE * 0.01 + 2000;

    static double payment(double principal, double monthlyRate, int months) {
        // Annuity formula P r / (1 - (1 + r)^-n); for example, 200000 * 0.005 / (1 - 1.005^-300)
        // is about 1288.60.
        return principal * monthlyRate / (1 - Math.pow(1 + monthlyRate, -months));
    }

    static double balance(double principal, double monthlyRate, double payment, int paid) {
        double growth = Math.pow(1 + monthlyRate, paid);
        // The principal grown over the paid months, less the grown value of the payments made: P g
        // - A (g - 1) / r, with g = (1 + r)^paid.
        return principal * growth - payment * (growth - 1) / monthlyRate;
    }

    @BeforeClass
    public static void startApp() throws Exception {
        Phone.start();
    }

    @Before
    public void newStart() throws Exception {
        // the trial allows one calculation per start of the app
        Phone.restart();
    }

    static void enterBoth(int finance) throws Exception {
        // A 25-year term with the years flag 1, compounding 0 (monthly), and 60 months already
        // paid.
        Phone.original("200000", "25", 1, 0, "6", "60");
        Phone.screen(LoanCalculatorCanvas.class);
        Phone.refinance("30", 1, "4.5", "1", "2000", finance);
        Phone.screen(RefinanceResultsCanvas.class);
    }

    @Test
    public void nextStepComputesOriginalAndOpensRefinancing() throws Exception {
        Phone.original("200000", "25", 1, 0, "6", "60");
        Phone.screen(LoanCalculatorCanvas.class);
        assertTrue(Phone.shown().contains("REFINANCING INFORMATION"));
        // originalMortgage holds the payment at index 0 and the total interest, 300 payments less
        // the principal, at index 2.
        assertEquals(PAYMENT, MortgageRefinancingPRO.originalMortgage[0], 1e-6);
        assertEquals(PAYMENT * 300 - 200000, MortgageRefinancingPRO.originalMortgage[2], 1e-6);
    }

    @Test
    public void calculateRefinancesTheRemainingBalance() throws Exception {
        enterBoth(0);
        // The new loan is the remaining balance, not the original amount, over 360 months.
        assertEquals(payment(BALANCE, NEW_RATE, 360), Phone.amount("New payment would be:"), CENT);
        assertEquals(FEES, MortgageRefinancingPRO.refinancedMortgage[3], 1e-6);
    }

    @Test
    public void resultsShowPaymentsInterestSavingsAndBreakEven() throws Exception {
        enterBoth(0);
        double newPayment = payment(BALANCE, NEW_RATE, 360);
        double interest = PAYMENT * 300 - 200000;
        double newInterest = newPayment * 360 - BALANCE;
        assertEquals(1288.60, PAYMENT, 0.005);
        assertEquals(PAYMENT, Phone.amount("Current monthly payment:"), CENT);
        assertEquals(PAYMENT - newPayment, Phone.amount("Monthly payment reduction:"), CENT);
        assertEquals(interest, Phone.amount("under your current monthly payment plan:"), CENT);
        assertEquals(newInterest, Phone.amount("under your refinanced monthly payment plan:"), CENT);
        assertEquals(interest - newInterest, Phone.amount("you will save if you refinance:"), CENT);
        assertEquals(interest - newInterest - FEES, Phone.amount("less closing costs):"), CENT);
        // Break-even months are the fees divided by the monthly saving, truncated, plus one.
        assertEquals((int) (FEES / (PAYMENT - newPayment)) + 1, Phone.amount("for at least"), 0);
    }

    @Test
    public void enhancedComparesTheThreePlans() throws Exception {
        enterBoth(0);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        Phone.screen(OutputCanvas.class);
        double newPayment = payment(BALANCE, NEW_RATE, 360);
        double enhanced = payment(BALANCE, NEW_RATE, 300);
        assertEquals(newPayment, Phone.amount("New monthly payment would be:"), CENT);
        assertEquals(enhanced, Phone.amount("Enhanced monthly payment would be:"), CENT);
        // For a positive quotient, (int) (x + 1) equals (int) x + 1, so this matches the results
        // screen's rule.
        assertEquals((int) (FEES / (PAYMENT - newPayment) + 1), Phone.amount("Breakeven:"), 0);
        assertEquals((int) (FEES / (PAYMENT - enhanced) + 1), Phone.amount("Breakeven if enhanced:"), 0);
        String chart = Phone.shown();
        // The search is limited to the chart's interest section, so amounts elsewhere on the
        // screen cannot match.
        chart = chart.substring(chart.indexOf("Total Interest Paid:"), chart.indexOf("Current mortgage"));
        assertShowsAmount(chart, PAYMENT * 300 - 200000);
        assertShowsAmount(chart, newPayment * 360 - BALANCE);
        assertShowsAmount(chart, enhanced * 300 - BALANCE);
    }

    @Test
    public void aShorterTermThatRaisesThePaymentHasNoBreakEvenMonths() throws Exception {
        Phone.original("200000", "25", 1, 0, "6", "60");
        Phone.screen(LoanCalculatorCanvas.class);
        // Ten years at 4.5% on the balance costs more per month than the current payment, so the
        // screen reports an increase and shows no break-even line.
        Phone.refinance("10", 1, "4.5", "1", "2000", 0);
        Phone.screen(RefinanceResultsCanvas.class);
        String shown = Phone.shown();
        assertTrue(shown.contains("your monthly payment will increase by"));
        assertFalse(shown.contains("for at least"));
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        Phone.screen(OutputCanvas.class);
        // In that case the enhanced output shows 0 for Breakeven.
        assertEquals(0, Phone.amount("Breakeven:"), 0);
    }

    static void assertShowsAmount(String text, double expected) {
        // Every amount prefixed by $ is tried, with commas dropped before parsing, so $1,234.5
        // reads as 1234.5.
        Matcher m = Pattern.compile("\\$([0-9,.]+)").matcher(text);
        while (m.find()) {
            if (Math.abs(Double.parseDouble(m.group(1).replace(",", "")) - expected) < CENT) {
                return;
            }
        }
        throw new AssertionError(expected + " not in " + text);
    }

    @Test
    public void monthsCountLikeYearsAndNoFeesBreakEvenAtOnce() throws Exception {
        // A term of 300 with the years flag 0 counts in months, so the figures match the 25-year
        // case.
        Phone.original("200000", "300", 0, 0, "6", "60");
        Phone.screen(LoanCalculatorCanvas.class);
        Phone.refinance("360", 0, "4.5", "0", "0", 0);
        Phone.screen(RefinanceResultsCanvas.class);
        assertEquals(PAYMENT, Phone.amount("Current monthly payment:"), CENT);
        assertEquals(payment(BALANCE, NEW_RATE, 360), Phone.amount("New payment would be:"), CENT);
        // With 0 points and 0 fees there are no closing costs to recover.
        assertTrue(Phone.shown().contains("Since you have no closing fees, you break even immediately."));
    }

    @Test
    public void quarterlyCompoundingUsesTheEquivalentMonthlyRate() throws Exception {
        Phone.original("200000", "25", 1, 1, "6", "0");
        Phone.screen(LoanCalculatorCanvas.class);
        // With nothing paid before, the new loan is the full 200,000.
        Phone.refinance("30", 1, "4.5", "0", "0", 0);
        Phone.screen(RefinanceResultsCanvas.class);
        // Quarterly 6% as a monthly rate is 1.015^(1/3) - 1, about 0.004975, slightly under 0.005.
        double rate = Math.pow(1 + 0.06 / 4, 4.0 / 12) - 1;
        double newRate = Math.pow(1 + 0.045 / 4, 4.0 / 12) - 1;
        assertEquals(payment(200000, rate, 300), Phone.amount("Current monthly payment:"), CENT);
        assertEquals(payment(200000, newRate, 360), Phone.amount("New payment would be:"), CENT);
    }

    @Test
    public void financedClosingCostsJoinTheNewLoan() throws Exception {
        enterBoth(1);
        // With finance 1, the fees join the balance the new payment is based on. The interest
        // figure subtracts them again, so they are counted once, in the closing-cost line.
        double newPayment = payment(BALANCE + FEES, NEW_RATE, 360);
        double interest = PAYMENT * 300 - 200000;
        double newInterest = newPayment * 360 - BALANCE - FEES;
        assertEquals(newPayment, Phone.amount("New payment would be:"), CENT);
        assertEquals(interest - newInterest - FEES, Phone.amount("less closing costs):"), CENT);
    }

    @Test
    public void inputUnderOneRaisesTheAlertUntilFire() throws Exception {
        // Each row makes one field invalid: amount 0, term 0, or a rate of 0.5, which is under
        // one.
        String[][] bad = { {"0", "25", "6"}, {"200000", "0", "6"}, {"200000", "25", "0.5"} };
        for (int i = 0; i < bad.length; i++) {
            Phone.original(bad[i][0], bad[i][1], 1, 0, bad[i][2], "0");
            // The alert leaves the app on the mortgage screen.
            Phone.screen(MortgageScreen.class);
            assertTrue(MortgageRefinancingPRO.alertOnOff);
            assertTrue(Phone.shown().contains("Data not allowed."));
            Phone.press(Canvas.FIRE);
            assertFalse(MortgageRefinancingPRO.alertOnOff);
        }
        Phone.original("200000", "25", 1, 0, "6", "0");
        // A new rate of 0 is rejected on the refinancing screen in the same way.
        Phone.refinance("30", 1, "0", "0", "0", 0);
        Phone.screen(LoanCalculatorCanvas.class);
        assertTrue(Phone.shown().contains("Data not allowed."));
        Phone.press(Canvas.FIRE);
        assertFalse(MortgageRefinancingPRO.alertOnOff);
    }
}
