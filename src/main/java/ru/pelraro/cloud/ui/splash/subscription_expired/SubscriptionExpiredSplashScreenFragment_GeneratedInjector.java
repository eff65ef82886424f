/*
 * Declares the single method a Hilt component implements to inject
 * SubscriptionExpiredSplashScreenFragment.
 */
package ru.pelraro.cloud.ui.splash.subscription_expired;

public interface SubscriptionExpiredSplashScreenFragment_GeneratedInjector {
    void injectSubscriptionExpiredSplashScreenFragment(SubscriptionExpiredSplashScreenFragment subscriptionExpiredSplashScreenFragment);
}
