/*
 * Holds four Android resource id constants; the private constructor keeps this holder from being
 * instantiated.
 */
package app.welritec.resources;

public final class ResourceIds {
    public static final int titleResId = 2132017177;
    public static final int subtitleResId = 2132017178;
    public static final int buttonResId = 2132017180;
    public static final int errorResId = 2132017189;

    private ResourceIds() {}
}
