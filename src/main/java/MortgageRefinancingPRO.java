/*
 * Runs a mortgage refinancing calculator on a MIDP device, collecting loan figures through text
 * boxes and storing every input and result in static fields that the app's canvases read and write
 * directly. startApp attaches one OK command to each box once and shows a splash canvas, and
 * commandAction parses the boxes for the current scenario and opens the next screen.
 * computeOriginalMortgage must run before computeRefinancedMortgage, because the latter amortises
 * the principal, periodicRate and monthlyPayment left behind to find the balance still owed.
 * computeEnhancedMortgage then reuses the balance the refinanced step saved. The class also holds
 * fixed-point image scaling, number formatting and an error tone.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

/**
 * Serves as both the application entry point and the single command listener for every input box,
 * so one commandAction decides what OK means from the static scenario value.
 */
public class MortgageRefinancingPRO extends MIDlet
        implements CommandListener {

    /**
     * Set in startApp and used by commandAction and the compute methods to switch screens; it is
     * null until startApp has run.
     */
    static Display display;
    public static MortgageRefinancingPRO instance;
    private final Command okCommand = new Command("OK", Command.SCREEN, 1);
    public static String phoneNumber = "";
    /**
     * Accepts any characters up to 20; scenario 4 reads it and strips dashes before storing
     * phoneNumber.
     */
    static TextBox phoneBox = new TextBox("", null, 20, TextField.ANY);
    /**
     * Scenario 5 inputs for the original loan; their parsed values land in the _5 fields below.
     */
    static TextBox loanAmountBox = new TextBox("Loan Amount:", null, 20, TextField.DECIMAL);
    static TextBox loanTermBox = new TextBox("Loan Term:", null, 20, TextField.DECIMAL);
    static TextBox interestRateBox = new TextBox("Interest Rate:", null, 20, TextField.DECIMAL);
    static TextBox monthsBox = new TextBox("Numbers of month:", null, 20, TextField.DECIMAL);
    /**
     * Each _5 value keeps its previous content when its box is left empty, because commandAction
     * parses only non-empty strings.
     */
    public static double loanAmount_5;
    public static double loanTerm_5;
    public static double interestRate_5;
    public static double month_5;
    /**
     * Scenario 6 inputs for the new loan, parsed into the _6 fields.
     */
    static TextBox refiLoanTermBox = new TextBox("Loan Term:", null, 20, TextField.DECIMAL);
    static TextBox refiInterestRateBox = new TextBox("Interest Rate:", null, 20, TextField.DECIMAL);
    static TextBox refiPointsBox = new TextBox("Other fees/discount points:", null, 20, TextField.DECIMAL);
    static TextBox refiOtherFeesBox = new TextBox("Other fees:", null, 20, TextField.DECIMAL);
    public static double loanTerm_6;
    public static double interestRate_6;
    public static double points_6;
    public static double otherFees_6;
    public static int mesiAnni = 1;
    public static int mesiAnni2 = 1;
    /**
     * Selects how the annual rate becomes a monthly rate: 0 divides the nominal rate by 12, 1, 2
     * and 3 compound quarterly, semiannually and annually; any other value leaves inte as it was.
     */
    public static int compound = 0;
    public static int bankMath;
    /**
     * Tells commandAction which boxes OK belongs to: 4 phone, 5 original loan, 6 refinance; other
     * values do nothing.
     */
    public static int scenario;
    public static int posizioneCursore = 1;
    public static int ultimaAltezzaFM;
    public static int ultimaAltezzaFI;
    public static int ultimaAltezzaFP;
    public static int ultimaAltezzaMR1;
    public static int ultimaAltezzaMR2;
    public static int ultimaAltezzaACT;
    public static boolean open = false;
    /**
     * Set to true whenever a computation rejects its input or throws; nothing in this class sets
     * it back to false.
     */
    public static boolean alertOnOff = false;
    public static boolean editCampoTesto = false;
    public static int fontSize;
    public static String actualCurrency = "";
    /**
     * Used with decimal by formatNumber and formatMoneyString; setting decimal to '-' switches
     * grouping off and prints the plain double.
     */
    public static char separator = ',';
    public static char decimal = '.';
    public static int jumpTouch = 10;
    private Canvas canvas = new SplashCanvas(this);
    /**
     * Written by scaleImage as a side effect, so they describe only the most recently scaled
     * image.
     */
    private static int scaledHeight;
    private static int scaledWidth;
    public static double monthlyPayment;
    public static double tax;
    public static double insurance;
    public static double PMI;
    public static double inte;
    public static double monthlyPITI;
    public static double monthlyPayment10;
    public static double monthlyPayment20;
    public static double monthlyPayment30;
    public static double totalPayment;
    public static double totalPayment10;
    public static double totalPayment20;
    public static double totalPayment30;
    public static double totalInterest;
    public static double totalInterest10;
    public static double totalInterest20;
    public static double totalInterest30 = 0;
    public static double interesse;
    public static double totalP;
    public static double totalI;
    public static double numberOfPayments;
    public static double totP;
    public static double totI;
    /**
     * Holds payment, total paid and total interest; the refinanced and enhanced arrays add the
     * closing fee at index 3.
     */
    public static double originalMortgage[] = new double[3];
    public static double refinancedMortgage[] = new double[4];
    public static double enhancedMortgage[] = new double[4];
    /**
     * Keeps a resumed MIDlet from adding the OK command a second time and from jumping back to the
     * splash screen.
     */
    private boolean commandsAdded = false;
    public static int hLogoRotante;
    public static Image logoSplash;
    public static Image logoRotante = null;
    /**
     * Vertical offset into the logoRotante frame strip; drawRotatingLogo advances it one frame per
     * call.
     */
    public static int stepH;
    public static boolean active = false;
    public static boolean firstTimeFI;
    public static boolean firstTimeFM;
    public static boolean firstTimeFP;
    public static boolean firstTimeMR;
    static Calendar calendar;
    static int calendarField;
    static int calendarValue;
    static int calendarIndex = 0;
    static int calendarHour;
    static int calendarMinute;
    static int calendarSecond = 0;
    /**
     * principal and periodicRate are overwritten by every compute method, so remainingBalance
     * always amortises the loan computed last.
     */
    private static double principal;
    private static double periodicRate;
    /**
     * Remaining balance saved by computeRefinancedMortgage so computeEnhancedMortgage can start
     * from the same figure.
     */
    private static double originalBalance;

    /**
     * Refreshes display and instance on every call, but the box setup and the splash screen happen
     * only on the first call.
     */
    protected void startApp() {
        display = Display.getDisplay(this);
        MortgageRefinancingPRO.instance = this;
        canvas.setFullScreenMode(true);
        if (commandsAdded) {
            return;
        } else {
            phoneBox.addCommand(okCommand);
            phoneBox.setCommandListener(this);

            loanAmountBox.addCommand(okCommand);
            loanAmountBox.setCommandListener(this);

            loanTermBox.addCommand(okCommand);
            loanTermBox.setCommandListener(this);

            interestRateBox.addCommand(okCommand);
            interestRateBox.setCommandListener(this);

            monthsBox.addCommand(okCommand);
            monthsBox.setCommandListener(this);

            refiLoanTermBox.addCommand(okCommand);
            refiLoanTermBox.setCommandListener(this);

            refiInterestRateBox.addCommand(okCommand);
            refiInterestRateBox.setCommandListener(this);

            refiPointsBox.addCommand(okCommand);
            refiPointsBox.setCommandListener(this);

            refiOtherFeesBox.addCommand(okCommand);
            refiOtherFeesBox.setCommandListener(this);

            Display.getDisplay(this).setCurrent(canvas);
            commandsAdded = true;
            return;
        }
    }

    /**
     * Treats logoRotante as a vertical strip of square frames, hLogoRotante high, and shows one
     * frame through a square clip. Starting from 0 with h = 20, stepH runs 20, 40 … 140, then
     * resets to -20 and becomes 0, so eight offsets repeat.
     */
    static void drawRotatingLogo(Graphics g, int x, int y, int sx, int sy) {
        g.setClip(x, y, hLogoRotante, hLogoRotante);
        if (stepH == hLogoRotante * 7)
            stepH = -hLogoRotante;
        stepH += hLogoRotante;
        g.drawImage(logoRotante, x, y - stepH, Graphics.TOP | Graphics.LEFT);
        // Restores a full-screen clip so later drawing is not confined to the logo square.
        g.setClip(0, 0, sx, sy);
    }

    /**
     * Nearest-neighbour scaling to width argW in two passes using 16.16 fixed-point steps, with
     * the height kept in proportion. For 200x100 scaled to 50, scaledHeight is 25 and the step is
     * 4 pixels; starting at half a step, output column 0 takes source column 2, column 1 takes 6,
     * and so on.
     */
    static Image scaleImage(Image argImg, int r, int g, int argW, int b) {
        Image newImage;
        Graphics graphics;
        int mappingXSigned;
        int mappingXSigned2;
        int x;
        Image newImage2;
        Graphics graphics2;
        int mappingYSigned;
        int mappingYSigned2;
        int y;
        int w = argImg.getWidth();
        int h = argImg.getHeight();
        MortgageRefinancingPRO.scaledWidth = argW;
        MortgageRefinancingPRO.scaledHeight = h * MortgageRefinancingPRO.scaledWidth / w;
        newImage = Image.createImage(MortgageRefinancingPRO.scaledWidth, h);
        graphics = newImage.getGraphics();
        mappingXSigned = (w << 16) / MortgageRefinancingPRO.scaledWidth;
        mappingXSigned2 = mappingXSigned / 2;
        x = 0;
        while (x < MortgageRefinancingPRO.scaledWidth) {
            // A one-pixel-wide clip makes each drawImage write only column x, with the source
            // shifted so the sampled column lands there.
            graphics.setClip(x, 0, 1, h);
            graphics.drawImage(argImg, x - (mappingXSigned2 >> 16), 0, Graphics.TOP | Graphics.LEFT);
            mappingXSigned2 += mappingXSigned;
            ++x;
        }
        // The second pass repeats the same sampling on rows of the horizontally scaled image to
        // reach the final height.
        newImage2 = Image.createImage(MortgageRefinancingPRO.scaledWidth, MortgageRefinancingPRO.scaledHeight);
        graphics2 = newImage2.getGraphics();
        mappingYSigned = (h << 16) / MortgageRefinancingPRO.scaledHeight;
        mappingYSigned2 = mappingYSigned / 2;
        y = 0;
        while (y < MortgageRefinancingPRO.scaledHeight) {
            graphics2.setClip(0, y, MortgageRefinancingPRO.scaledWidth, 1);
            graphics2.drawImage(newImage, 0, y - (mappingYSigned2 >> 16), Graphics.TOP | Graphics.LEFT);
            mappingYSigned2 += mappingYSigned;
            ++y;
        }
        return newImage2;
    }

    protected void destroyApp(boolean flag) {
    }

    protected void pauseApp() {
    }

    /**
     * Only the OK command is handled. Each scenario reads its boxes and then opens the next
     * canvas, using the stored ultimaAltezza value for that screen.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == okCommand) { //Pressione OK
            switch (scenario) {
                default:
                    break;
                case 4:
                    try {
                        // Any failure while reading the phone box is ignored, and the activation
                        // screen opens with whatever phoneNumber then holds.
                        phoneNumber = phoneBox.getString();
                        phoneNumber = removeChar(phoneNumber, '-');
                    } catch (Exception e) {
                    }
                    ActivationCanvas activationCanvas = new ActivationCanvas(ultimaAltezzaACT);
                    display.setCurrent(activationCanvas);
                    break;
                case 5:
                    try {
                        // A parse failure stops the remaining boxes from being read and clears the
                        // box currently displayed, which may not be the one holding bad text; the
                        // result screen still opens afterwards.
                        if (loanAmountBox.getString().length() > 0)
                            loanAmount_5 = Double.parseDouble(loanAmountBox.getString());
                        if (loanTermBox.getString().length() > 0)
                            loanTerm_5 = Double.parseDouble(loanTermBox.getString());
                        if (interestRateBox.getString().length() > 0)
                            interestRate_5 = Double.parseDouble(interestRateBox.getString());
                        if (monthsBox.getString().length() > 0)
                            month_5 = Double.parseDouble(monthsBox.getString());
                    } catch (NumberFormatException e) {
                        ((TextBox) displayable).setString("");
                    }

                    MortgageScreen result = new MortgageScreen(ultimaAltezzaMR1);
                    display.setCurrent(result);
                    break;
                case 6:
                    // Follows the same rules as scenario 5: empty boxes keep their old value, and
                    // a bad number clears the displayed box.
                    try {
                        if (refiLoanTermBox.getString().length() > 0)
                            loanTerm_6 = Double.parseDouble(refiLoanTermBox.getString());

                        if (refiInterestRateBox.getString().length() > 0)
                            interestRate_6 = Double.parseDouble(refiInterestRateBox.getString());

                        if (refiPointsBox.getString().length() > 0)
                            points_6 = Double.parseDouble(refiPointsBox.getString());

                        if (refiOtherFeesBox.getString().length() > 0)
                            otherFees_6 = Double.parseDouble(refiOtherFeesBox.getString());
                    } catch (NumberFormatException e) {
                        ((TextBox) displayable).setString("");
                    }
                    LoanCalculatorCanvas lcc = new LoanCalculatorCanvas(ultimaAltezzaMR2);
                    display.setCurrent(lcc);
                    break;
            }
            // Cleared after any OK press, including scenarios that do nothing.
            editCampoTesto = false;
        }
    }

    /**
     * t is the amount, v the term, f the annual rate in percent, and r == 1 marks v as years.
     * Validation reads the stored _5 fields, not these arguments. Example: 100000 over 30 years at
     * 6% with compound 0 gives inte 0.005, v 360, and a payment near 599.55, total near 215838 and
     * interest near 115838.
     */
    static void computeOriginalMortgage(double t, double v, double f, int r) {
        try {
            if (loanAmount_5 < 1 || loanTerm_5 < 1 || interestRate_5 < 1) {
                alertOnOff = true;
                playErrorTone();
                return;
            }

            if (r == 1) {
                v *= 12;
            }

            if (compound == 0) {
                inte = (f / 100) / 12;
            } else if (compound == 1) {
                // Raises (1 + f/400) to the 4th power to get the effective annual factor, then
                // takes the 12th root minus 1 for the equivalent monthly rate; 6% gives about
                // 0.004963.
                inte = ((1 + (f / 100) / 4));
                inte = MortgageRefinancingPRO.power(inte, 4);
                inte = MortgageRefinancingPRO.power(inte, (double) 1 / 12) - 1;
            } else if (compound == 2) {
                inte = ((1 + (f / 100) / 2));
                inte = MortgageRefinancingPRO.power(inte, 2);
                inte = MortgageRefinancingPRO.power(inte, (double) 1 / 12) - 1;
            } else if (compound == 3) {
                inte = ((1 + (f / 100)));
                inte = MortgageRefinancingPRO.power(inte, 1);
                inte = MortgageRefinancingPRO.power(inte, (double) 1 / 12) - 1;
            }

            double power = MortgageRefinancingPRO.power((1 + inte), v);
            periodicRate = inte;
            MortgageRefinancingPRO.principal = t;
            // Standard annuity payment P·i·(1+i)^n / ((1+i)^n − 1), using the power computed
            // through MathHelper.
            monthlyPayment = (MortgageRefinancingPRO.principal * inte * power) / (power - 1);
            originalMortgage[0] = monthlyPayment;
            totalPayment = monthlyPayment * v;
            originalMortgage[1] = totalPayment;
            totalInterest = totalPayment - MortgageRefinancingPRO.principal;
            originalMortgage[2] = totalInterest;
            LoanCalculatorCanvas lcc = new LoanCalculatorCanvas(10);
            display.setCurrent(lcc);
        } catch (Exception e) {
            alertOnOff = true;
            playErrorTone();
            return;
        }
    }

    /**
     * timeYears is the new term, t the new rate, f the points as a percent of the balance and d
     * the other fees. The starting balance is what remains after month_5 payments on the loan
     * computed last.
     */
    static void computeRefinancedMortgage(double timeYears, double t, double f, double d, int r) {
        try {
            double v = originalBalance = remainingBalance();
            double vab;
            if (f > 0) {
                // Points are a percentage of the balance: a balance of 90000 with f = 1 and d =
                // 2000 gives vab 900 and fee 2900.
                vab = (v * f) / 100;
            } else
                vab = 0;
            double fee = vab + d;

            // When closing costs are financed, the fee joins the new principal; otherwise it is
            // only reported in refinancedMortgage[3].
            if (LoanCalculatorCanvas.financeClosing == 1) {
                v = v + fee;
            }

            double n = timeYears;
            // The check reads loanTerm_6 and interestRate_6 rather than timeYears and t, and it
            // runs after originalBalance has already been updated.
            if (loanTerm_6 < 1 || interestRate_6 < 1) {
                alertOnOff = true;
                playErrorTone();
                return;
            }

            if (r == 1) {
                n *= 12;
            }

            if (compound == 0) {
                inte = (t / 100) / 12;
            } else if (compound == 1) {
                inte = ((1 + (t / 100) / 4));
                inte = MortgageRefinancingPRO.power(inte, 4);
                inte = MortgageRefinancingPRO.power(inte, (double) 1 / 12) - 1;

            } else if (compound == 2) {
                inte = ((1 + (t / 100) / 2));
                inte = MortgageRefinancingPRO.power(inte, 2);
                inte = MortgageRefinancingPRO.power(inte, (double) 1 / 12) - 1;
            } else if (compound == 3) {
                inte = ((1 + (t / 100)));
                inte = MortgageRefinancingPRO.power(inte, 1);
                inte = MortgageRefinancingPRO.power(inte, (double) 1 / 12) - 1;

            }

            double power = MortgageRefinancingPRO.power((1 + inte), n);
            periodicRate = inte;
            MortgageRefinancingPRO.principal = v;
            monthlyPayment = (MortgageRefinancingPRO.principal * inte * power) / (power - 1);
            refinancedMortgage[0] = monthlyPayment;
            totalPayment = monthlyPayment * n;
            refinancedMortgage[1] = totalPayment;
            totalInterest = totalPayment - MortgageRefinancingPRO.principal;
            refinancedMortgage[2] = totalInterest;
            refinancedMortgage[3] = fee;
            // Puts the cursor back on the first item for the results canvas.
            posizioneCursore = 1;
            RefinanceResultsCanvas rrc = new RefinanceResultsCanvas();
            display.setCurrent(rrc);
        } catch (Exception e) {
            alertOnOff = true;
            playErrorTone();
            return;
        }
    }

    /**
     * Repeats the refinanced calculation but starts from the saved originalBalance instead of
     * calling remainingBalance, whose inputs the refinanced step has already replaced with the new
     * loan's values. Results go to enhancedMortgage and OutputCanvas.
     */
    static void computeEnhancedMortgage(double timeYears, double t, double f, double d, int r) {
        try {
            double v = originalBalance;
            double vab;
            if (f > 0) {
                vab = (v * f) / 100;
            } else
                vab = 0;

            double fee = vab + d;

            if (LoanCalculatorCanvas.financeClosing == 1) {
                v = v + fee;
            }

            double n = timeYears;
            if (loanTerm_6 < 1 || interestRate_6 < 1) {
                alertOnOff = true;
                playErrorTone();
                return;
            }

            if (r == 1) {
                n *= 12;
            }

            if (compound == 0) {
                inte = (t / 100) / 12;
            } else if (compound == 1) {
                inte = ((1 + (t / 100) / 4));
                inte = MortgageRefinancingPRO.power(inte, 4);
                inte = MortgageRefinancingPRO.power(inte, (double) 1 / 12) - 1;

            } else if (compound == 2) {
                inte = ((1 + (t / 100) / 2));
                inte = MortgageRefinancingPRO.power(inte, 2);
                inte = MortgageRefinancingPRO.power(inte, (double) 1 / 12) - 1;
            } else if (compound == 3) {
                inte = ((1 + (t / 100)));
                inte = MortgageRefinancingPRO.power(inte, 1);
                inte = MortgageRefinancingPRO.power(inte, (double) 1 / 12) - 1;

            }

            double power = MortgageRefinancingPRO.power((1 + inte), n);
            periodicRate = inte;
            MortgageRefinancingPRO.principal = v;
            monthlyPayment = (MortgageRefinancingPRO.principal * inte * power) / (power - 1);
            enhancedMortgage[0] = monthlyPayment;
            totalPayment = monthlyPayment * n;
            enhancedMortgage[1] = totalPayment;
            totalInterest = totalPayment - MortgageRefinancingPRO.principal;
            enhancedMortgage[2] = totalInterest;
            enhancedMortgage[3] = fee;
            posizioneCursore = 1;
            OutputCanvas oc = new OutputCanvas();
            display.setCurrent(oc);
        } catch (Exception e) {
            alertOnOff = true;
            playErrorTone();
            return;
        }
    }

    /**
     * Amortises principal one month at a time: interest is periodicRate times the balance, and the
     * balance drops by the payment minus that interest. With 100000 at 0.005 and 599.55, month 1
     * leaves 99900.45. A month_5 of 0 or less returns the principal unchanged, and 2.5 runs two
     * months.
     */
    private static double remainingBalance() {
        double rb = MortgageRefinancingPRO.principal;
        double ip;

        for (int j = 1; j <= month_5; j++) {
            ip = periodicRate * rb;
            rb -= monthlyPayment - ip;
        }

        return rb;
    }

    /**
     * Routes both operands through their decimal text into MathHelper's long-based fixed-point
     * form and parses the text result back, so precision and range are limited to what that long
     * holds.
     */
    private static double power(double x, double y) {
        String a1 = Double.toString(x);
        String a2 = Double.toString(y);
        long n = MathHelper.pow(MathHelper.toFixed(a1), MathHelper.toFixed(a2));
        return Double.parseDouble(MathHelper.toText(n));
    }

    /**
     * Rounds half-up to cents by comparing truncations at three and two decimals: for 12.347,
     * 12.347 − 12.34 = 0.007 ≥ 0.005 gives 12.35. The final truncation removes binary noise left
     * by adding 0.01. Values of 9999999 or more are returned unrounded.
     */
    static String formatMoney(double argMoney) {
        String result = "";
        if (argMoney < 9999999) {
            double arr3 = Double.parseDouble(truncateDecimals(argMoney, 3));
            double arr2 = Double.parseDouble(truncateDecimals(argMoney, 2));
            double diff = arr3 - arr2;
            if (diff >= .005)
                arr2 += 0.01;
            result = truncateDecimals(arr2, 2);
        } else {
            result = String.valueOf(argMoney);
        }
        return result;
    }

    /**
     * Cuts the decimal text after arg2 digits without rounding, so 3.14159 with 2 gives "3.14".
     * Parsing back through Double drops trailing zeros, so 5.0 stays "5.0". Text with no separator
     * is returned as it is.
     */
    private static String truncateDecimals(double arg, int arg2) {
        String temp = "" + arg;
        int index;
        if (temp.indexOf(".") != -1)
            index = temp.indexOf(".");
        else
            index = temp.indexOf(",");
        if (index == -1)
            return temp;
        if (arg2 == 0)
            return (temp.substring(0, index));
        int extra = index + arg2 + 1;
        if (extra >= temp.length())
            extra = temp.length();
        String chunk = temp.substring(0, extra);
        double dd = Double.parseDouble(chunk);
        String outg = Double.toString(dd);
        return outg;
    }

    /**
     * Inserts separator every three digits from the right of the integer part, then appends
     * decimal and the fraction digits exactly as Double.toString produced them: 1234567.5 becomes
     * "1,234,567.5".
     */
    static String formatNumber(double argMoney) {
        String t = "";
        Double s = new Double(argMoney);
        if (argMoney < 9999999 && decimal != '-') {
            int i;
            String support = s.toString();
            i = support.indexOf('.');
            String bf1 = s.toString().substring(0, i);
            String bf2 = s.toString().substring(++i);
            StringBuffer bf = new StringBuffer(bf1);
            bf.ensureCapacity(bf1.length() + bf2.length());
            int l = bf.length();
            while (l > 3) {
                l -= 3;
                bf.insert(l, separator);
            }
            bf.append(decimal);
            bf.append(bf2);
            t = bf.toString();
        } else
            t = s.toString();
        return t;
    }

    /**
     * Uses the same grouping as formatNumber on a parsed string; non-numeric text throws
     * NumberFormatException to the caller.
     */
    static String formatMoneyString(String str) {
        String t = "";
        double argMoney = Double.parseDouble(str);
        Double s = new Double(argMoney);
        if (argMoney < 9999999 && decimal != '-') {
            int i;
            String support = s.toString();
            i = support.indexOf('.');
            String bf1 = s.toString().substring(0, i);
            String bf2 = s.toString().substring(++i);
            StringBuffer bf = new StringBuffer(bf1);
            bf.ensureCapacity(bf1.length() + bf2.length());
            int l = bf.length();
            while (l > 3) {
                l -= 3;
                bf.insert(l, separator);
            }
            bf.append(decimal);
            bf.append(bf2);
            t = bf.toString();
        } else
            t = s.toString();
        return t;
    }

    /**
     * Manager.playTone takes note, duration in milliseconds and volume: middle C for 100 ms at
     * volume 80. A MediaException is only printed.
     */
    private static void playErrorTone() {
        // Play a short error tone
        try {
            Manager.playTone(60, 100, 80);
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new string without any occurrence of c, for example "555-12-34" becomes "5551234";
     * an empty string returns empty.
     */
    public static String removeChar(String s, char c) {
        String r = "";
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != c) r += s.charAt(i);
        }
        return r;
    }

    /**
     * Closes the activation connection before ending the MIDlet, and clears instance only after
     * notifyDestroyed.
     */
    static void exitApp() {
        ActivationCanvas.closeConnection();
        instance.destroyApp(false);
        instance.notifyDestroyed();
        instance = null;
    }
}
