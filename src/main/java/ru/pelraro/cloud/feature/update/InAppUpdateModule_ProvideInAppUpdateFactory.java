/*
 * Turns a wrapped UpdateDependencies into a wrapped CallbackProvider through
 * InAppUpdateModule.provideInAppUpdate. Its input type, Provider of UpdateDependencies, is the
 * type that InAppUpdateModule_ProvideInAppUpdateDependenciesFactory produces.
 */
package ru.pelraro.cloud.feature.update;

import app.update3.CallbackProvider;
import app.update3.UpdateDependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.arch.provider.Provider;

public final class InAppUpdateModule_ProvideInAppUpdateFactory implements Factory<Provider<CallbackProvider>> {
  private final InAppUpdateModule module;

  private final dagger.internal.Provider<Provider<UpdateDependencies>> dependenciesProvider;

  private InAppUpdateModule_ProvideInAppUpdateFactory(InAppUpdateModule module,
      dagger.internal.Provider<Provider<UpdateDependencies>> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Provider<CallbackProvider> get() {
    // This factory never calls get on the wrapper it passes. A null result from the module throws
    // NullPointerException.
    return provideInAppUpdate(module, dependenciesProvider.get());
  }

  public static Provider<CallbackProvider> provideInAppUpdate(InAppUpdateModule instance,
      Provider<UpdateDependencies> dependenciesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideInAppUpdate(dependenciesProvider));
  }
}
