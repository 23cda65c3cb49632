/**
 * Static bit helpers: a 64-bit leading-zero count built from the high then low 32-bit halves, and
 * two unsigned right shifts that keep track of the dropped bits, one by ORing in a sticky 1 and
 * one by rounding half to even.
 */
final class BitMath {

    private BitMath() {
    }

    private static int leadingZeros32(int x) {
        if (x <= 0) {
            return (x == 0) ? 32 : 0;
        }
        int n = 0;
        if ((x & 0xFFFF0000) == 0) {
            n += 16;
            x <<= 16;
        }
        if ((x & 0xFF000000) == 0) {
            n += 8;
            x <<= 8;
        }
        while (x > 0) {
            n++;
            x <<= 1;
        }
        return n;
    }

    static int numberOfLeadingZeros(long x) {
        int hi = (int) (x >> 32);
        int r = leadingZeros32(hi);
        if (r == 32) {
            r += leadingZeros32((int) x);
        }
        return r;
    }

    static long shiftRightJam(long a, int dist) {
        if (dist >= 64) {
            return (a == 0L) ? 0L : 1L;
        }
        long mask = a << (64 - dist);
        long shifted = a >>> dist;
        return (mask == 0L) ? shifted : (shifted | 1L);
    }

    static long shiftRightRoundEven(long a, int dist) {
        if (dist > 64) {
            return 0L;
        }
        if (dist == 64) {
            return (a < 0L && a != Long.MIN_VALUE) ? 1L : 0L;
        }
        long mask = a << (64 - dist);
        long shifted = a >>> dist;
        // mask holds the dropped bits left-aligned, so its sign bit is the half bit; a=6, dist=2
        // gives shifted 1 and mask exactly MIN_VALUE, a tie, and odd 1 rounds up to 2.
        if (mask < 0L && (mask != Long.MIN_VALUE || (shifted & 1L) == 1L)) {
            shifted += 1L; // round-even
        }
        return shifted;
    }
}
