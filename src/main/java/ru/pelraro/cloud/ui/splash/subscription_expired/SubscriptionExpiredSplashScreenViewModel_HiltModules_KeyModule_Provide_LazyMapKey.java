/*
 * Records the full view-model class name used as the lazy map key for provide().
 */
package ru.pelraro.cloud.ui.splash.subscription_expired;

public final class SubscriptionExpiredSplashScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenViewModel";
}
