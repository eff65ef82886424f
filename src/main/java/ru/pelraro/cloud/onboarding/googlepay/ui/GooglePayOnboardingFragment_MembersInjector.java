/*
 * Sets the onboardingBanner field of a GooglePayOnboardingFragment to a
 * GooglePayOnboarding.Banner. Each injectMembers call takes one value from the provider given at
 * construction and forwards it to the static injectOnboardingBanner, which only assigns the field.
 */
package ru.pelraro.cloud.onboarding.googlepay.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.onboarding.googlepay.GooglePayOnboarding;

public final class GooglePayOnboardingFragment_MembersInjector implements MembersInjector<GooglePayOnboardingFragment> {
  private final Provider<GooglePayOnboarding.Banner> onboardingBannerProvider;

  public GooglePayOnboardingFragment_MembersInjector(
      Provider<GooglePayOnboarding.Banner> onboardingBannerProvider) {
    this.onboardingBannerProvider = onboardingBannerProvider;
  }

  @Override
  public void injectMembers(GooglePayOnboardingFragment instance) {
    injectOnboardingBanner(instance, onboardingBannerProvider.get());
  }

  public static void injectOnboardingBanner(GooglePayOnboardingFragment instance,
      GooglePayOnboarding.Banner onboardingBanner) {
    // This direct assignment works only while the field stays visible from this package.
    instance.onboardingBanner = onboardingBanner;
  }
}
