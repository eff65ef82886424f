/*
 * Dagger factory that builds a JalroTixFeatureApi from a feature controller and a scheduler. get()
 * resolves both providers on every call. The static method then passes them to
 * JalroTixModule.JalroTixApiFactory.createApi and wraps the call in checkNotNullFromProvides, so a
 * null API throws.
 */
package ru.pelraro.cloud.integration.jalrotix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.jalrotix.api.JalroTixFeatureApi;
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController;
import team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler;

public final class JalroTixModule_Companion_ProvideJalroTixFeatureApiFactory implements Factory<JalroTixFeatureApi> {
  private final Provider<JalroTixFeatureController> controllerProvider;

  private final Provider<JalroTixScheduler> schedulerProvider;

  private JalroTixModule_Companion_ProvideJalroTixFeatureApiFactory(
      Provider<JalroTixFeatureController> controllerProvider,
      Provider<JalroTixScheduler> schedulerProvider) {
    this.controllerProvider = controllerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public JalroTixFeatureApi get() {
    return provideJalroTixFeatureApi(controllerProvider.get(), schedulerProvider.get());
  }

  public static JalroTixFeatureApi provideJalroTixFeatureApi(
      JalroTixFeatureController controller, JalroTixScheduler scheduler) {
    // The module's companion holds no logic here; construction is delegated to the nested
    // JalroTixApiFactory.
    return Preconditions.checkNotNullFromProvides(JalroTixModule.JalroTixApiFactory.createApi(controller, scheduler));
  }
}
