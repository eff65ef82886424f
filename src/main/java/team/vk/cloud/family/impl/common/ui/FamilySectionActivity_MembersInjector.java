/*
 * Fills FamilySectionActivity's themeProvider and dependencies fields from two providers.
 * injectMembers takes one value from each provider per call and assigns the theme provider before
 * the dependencies. The static setters let a caller assign a value directly without going through
 * a provider.
 */
package team.vk.cloud.family.impl.common.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies;

public final class FamilySectionActivity_MembersInjector implements MembersInjector<FamilySectionActivity> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<FamilyDependencies> dependenciesProvider;

  private FamilySectionActivity_MembersInjector(Provider<ThemeProvider> themeProviderProvider,
      Provider<FamilyDependencies> dependenciesProvider) {
    this.themeProviderProvider = themeProviderProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public void injectMembers(FamilySectionActivity instance) {
    // Whether each get() returns a fresh instance or a shared one depends on the scope of the
    // binding behind the provider.
    injectThemeProvider(instance, themeProviderProvider.get());
    injectDependencies(instance, dependenciesProvider.get());
  }

  public static void injectDependencies(FamilySectionActivity instance,
      FamilyDependencies dependencies) {
    instance.dependencies = dependencies;
  }

  public static void injectThemeProvider(FamilySectionActivity instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
