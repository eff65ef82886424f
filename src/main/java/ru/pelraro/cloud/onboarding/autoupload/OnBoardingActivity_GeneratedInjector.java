/*
 * Entry point through which the component injects an OnBoardingActivity's fields.
 */
package ru.pelraro.cloud.onboarding.autoupload;

public interface OnBoardingActivity_GeneratedInjector {
  void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity);
}
