/*
 * Builds ChangeIconInteractor instances for Dagger. The interactor receives the core arch Provider
 * of Preferences rather than a Preferences value, and newInstance lets callers build one without a
 * factory.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;

public final class ChangeIconInteractor_Factory implements Factory<ChangeIconInteractor> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private ChangeIconInteractor_Factory(Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ChangeIconInteractor get() {
    // Each call queries the outer provider once and constructs a new interactor.
    return newInstance(preferencesProvider.get());
  }

  public static ChangeIconInteractor_Factory create(
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    return new ChangeIconInteractor_Factory(preferencesProvider);
  }

  public static ChangeIconInteractor newInstance(team.vk.cloud.core.arch.provider.Provider<Preferences> preferences) {
    return new ChangeIconInteractor(preferences);
  }
}
