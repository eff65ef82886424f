/*
 * Holds the fully qualified view-model class name that backs the lazy class map key.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired;

public final class SubscriptionExpiredSplashScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenViewModel";
}
