/*
 * Builds an OnBoardingManager by resolving Billing and a core Provider wrapper for RemoteParams
 * and passing them to createOnBoardingManager on the held OnboardingModule. get() defers to the
 * static method, which also rejects a null result with a NullPointerException.
 */
package ru.pelraro.cloud.di.module.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.ui.views.OnBoardingManager;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class OnboardingModule_ProvidesOnboardingManagerFactory implements Factory<OnBoardingManager> {
  private final OnboardingModule module;
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;
  private final Provider<Billing> billingProvider;

  /**
   * The constructor takes billing before remoteParams, although the fields are declared the other
   * way round. Assignment is by name, so only the argument order at construction sites matters.
   */
  private OnboardingModule_ProvidesOnboardingManagerFactory(OnboardingModule module,
      Provider<Billing> billingProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public OnBoardingManager get() {
    return providesOnboardingManager(module, billingProvider.get(), remoteParamsProvider.get());
  }

  public static OnBoardingManager providesOnboardingManager(
      OnboardingModule instance,
      Billing billing,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    return Preconditions.checkNotNullFromProvides(instance.createOnBoardingManager(billing, remoteParams));
  }
}
