// x^y for CLDC 1.1, which has no Math.pow, exp or log.
// Numbers travel as longs holding a double's bits.
final class MathHelper {

    private static final long FRACTION = 0xFFFFFFFFFFFFFL;
    private static final long IMPLICIT_BIT = 0x10000000000000L;
    private static final double SQRT2 = 1.4142135623730951;
    // ln 2 split so that k * LN2_HI is exact for the k used here
    private static final double LN2_HI = 0.6931471803691238;
    private static final double LN2_LO = 1.9082149292705877E-10;

    private MathHelper() {
    }

    static long toFixed(String s) {
        return Double.doubleToLongBits(Double.parseDouble(s));
    }

    static String toText(long n) {
        return Double.toString(Double.longBitsToDouble(n));
    }

    // x^y = exp(y ln x), for x > 0
    static long pow(long x, long y) {
        return exp(Double.longBitsToDouble(y) * ln(x));
    }

    private static double ln(long bits) {
        int e = (int) (bits >> 52) & 0x7FF;
        long m = bits & FRACTION;
        if (e == 0) {
            // subnormal: move the leading one to the implicit bit
            int shift = BitMath.numberOfLeadingZeros(m) - 11;
            m = (m << shift) & FRACTION;
            e = 1 - shift;
        }
        e -= 1023;
        double f = Double.longBitsToDouble(m | 0x3FF0000000000000L);
        if (f > SQRT2) {
            f /= 2;
            e++;
        }
        // ln f = 2 (s + s^3/3 + s^5/5 + ...), s = (f - 1) / (f + 1), |s| < 0.172
        double s = (f - 1) / (f + 1);
        double s2 = s * s;
        double sum = 0;
        for (int k = 25; k >= 3; k -= 2) {
            sum = (sum + 1.0 / k) * s2;
        }
        return e * LN2_HI + (e * LN2_LO + 2 * s * (1 + sum));
    }

    private static long exp(double t) {
        // t = k ln 2 + r, |r| <= ln 2 / 2, exp(t) = 2^k exp(r)
        int k = (int) Math.floor(t / (LN2_HI + LN2_LO) + 0.5);
        double r = (t - k * LN2_HI) - k * LN2_LO;
        double term = 1;
        double sum = 1;
        for (int n = 1; n <= 18; n++) {
            term = term * r / n;
            sum += term;
        }
        long bits = Double.doubleToLongBits(sum);
        long exponent = ((bits >> 52) & 0x7FF) + k;
        if (exponent > 2046) {
            return 0x7FF0000000000000L; // +infinity
        }
        if (exponent < 1) {
            return BitMath.shiftRightRoundEven((bits & FRACTION) | IMPLICIT_BIT, (int) (1 - exponent));
        }
        return bits + ((long) k << 52);
    }
}
