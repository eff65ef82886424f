package ru.pelraro.cloud.promo.splash;

/**
 * The splash promos of a session. Nothing in this package keeps a per-session "shown" state, so
 * there is nothing for reset to clear.
 */
public final class SplashPromos {

    private SplashPromos() {
    }

    /** Called when the main screen starts; a hook with nothing to reset. */
    public static void reset() {
    }
}
