package reporting.crash;

public class MathUtils {
    private MathUtils(){}

    // The large offset keeps the sum positive, so truncation rounds instead of cutting toward zero.
    public static int ceilToInt(float val) {
        // Example: 2.1f gives 3 and -2.5f gives -2; inputs near -16384 or lower leave the offset's
        // range.
        return (int) (val + 16384.999999999996) - 16384;
    }

    public static int roundToInt(float val) {
        // Example: 2.7f gives 2 and -2.7f gives -3.
        return (int) (val + 16384.0) - 16384;
    }

    /**
     * A NaN x fails both tests and comes back unchanged.
     */
    public static float clamp(float x, float min, float max) {
        if (x <= min) return min;
        return x >= max ? max : x;
    }

    public static float min(float x, float y) {
        return x > y ? y : x;
    }

    public static float max(float x, float y) {
        return x < y ? y : x;
    }
}
