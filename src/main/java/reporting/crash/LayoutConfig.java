/*
 * Holds layout settings as non-final statics, so any code can reassign them: a flag, a base size,
 * a margin, and integer and float min/max pairs.
 */
package reporting.crash;

public class LayoutConfig {
    public static boolean enabled = false;
    public static float baseSize = 256f;

    public static int margin = 20;


    public static class IntLimits{
        public static int minDuration = 8;
        public static int maxDuration = 120;
    }

    public static class FloatLimits{
        public static float lowerBound = 1.0f;
        public static float upperBound = 10.0f;
    }
}
