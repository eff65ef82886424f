/*
 * Supplies InAppUpdateLocalData by passing the project-level Preferences provider, not a
 * Preferences value, to InAppUpdateModule.provideInAppUpdateLocalData. Each get() reads the
 * wrapper from its Dagger provider and calls the held module again. If the module returns null, it
 * throws NullPointerException.
 */
package ru.pelraro.cloud.feature.update;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.update.inapp.api.InAppUpdateLocalData;

public final class InAppUpdateModule_ProvideInAppUpdateLocalDataFactory implements Factory<InAppUpdateLocalData> {
  private final InAppUpdateModule module;

  /**
   * Holds a Dagger provider of the wrapper, and only the wrapper is handed to the module.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private InAppUpdateModule_ProvideInAppUpdateLocalDataFactory(InAppUpdateModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public InAppUpdateLocalData get() {
    return provideInAppUpdateLocalData(module, preferencesProvider.get());
  }

  public static InAppUpdateLocalData provideInAppUpdateLocalData(InAppUpdateModule instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideInAppUpdateLocalData(preferencesProvider));
  }
}
