package ru.pelraro.cloud.onboarding;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class OnBoardingHelper_Factory implements Factory<OnBoardingHelper> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> paramsProvider;

  private OnBoardingHelper_Factory(
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> paramsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public OnBoardingHelper get() {
    return newInstance(preferencesProvider.get(), paramsProvider.get());
  }

  public static OnBoardingHelper_Factory create(
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> paramsProvider) {
    return new OnBoardingHelper_Factory(preferencesProvider, paramsProvider);
  }

  public static OnBoardingHelper newInstance(
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferences,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> params) {
    return new OnBoardingHelper(preferences, params);
  }
}
