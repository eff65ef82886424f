/*
 * Supplies a CSATTriggerManager. get unwraps only the outer Dagger provider and hands the inner
 * Preferences provider itself to createCsatTriggerManager, so the module decides when Preferences
 * is read.
 */
package ru.pelraro.cloud.csat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.csat.CSATTriggerManager;
import ru.pelraro.cloud.utils.Preferences;

public final class CSATBuilderModule_ProvideCSATHelperFactory implements Factory<CSATTriggerManager> {
  private final CSATBuilderModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private CSATBuilderModule_ProvideCSATHelperFactory(CSATBuilderModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CSATTriggerManager get() {
    return provideCSATHelper(module, preferencesProvider.get());
  }

  public static CSATTriggerManager provideCSATHelper(CSATBuilderModule module,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    // Throws if the module returns null; each get call creates a new manager through the module.
    return Preconditions.checkNotNullFromProvides(module.createCsatTriggerManager(preferencesProvider));
  }
}
