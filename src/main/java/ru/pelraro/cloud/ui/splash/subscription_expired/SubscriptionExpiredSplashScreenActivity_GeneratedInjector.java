/*
 * Declares the single method a Hilt component implements to inject
 * SubscriptionExpiredSplashScreenActivity.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired;

public interface SubscriptionExpiredSplashScreenActivity_GeneratedInjector {
    void injectSubscriptionExpiredSplashScreenActivity(SubscriptionExpiredSplashScreenActivity subscriptionExpiredSplashScreenActivity);
}
