package ru.pelraro.cloud.ui.splash.subscription_expired;

/**
 * Has a private constructor and only static members, so it is never instantiated.
 */
public final class SubscriptionExpiredSplashScreenViewModel_HiltModules$KeyModule {
    private SubscriptionExpiredSplashScreenViewModel_HiltModules$KeyModule() {
    }

    /**
     * Always returns true; the value carries no data beyond being present.
     */
    public static boolean provide() {
        return true;
    }
}
