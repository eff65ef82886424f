/*
 * Fills two fields of a CloudFilesFragment. injectMembers fetches a ThemeProvider and a
 * StoryFeatureHost from their providers and hands each to a static setter that writes the matching
 * field, the theme first and then the host.
 */
package team.vk.cloud.filetab.impl.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import app.feature.StoryFeatureHost;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

public final class CloudFilesFragment_MembersInjector implements MembersInjector<CloudFilesFragment> {
  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<StoryFeatureHost> dependenciesProvider;

  private CloudFilesFragment_MembersInjector(Provider<ThemeProvider> themeProviderProvider,
      Provider<StoryFeatureHost> dependenciesProvider) {
    this.themeProviderProvider = themeProviderProvider;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public void injectMembers(CloudFilesFragment instance) {
    injectThemeProvider(instance, themeProviderProvider.get());
    injectFragmentDependencies(instance, dependenciesProvider.get());
  }

  public static void injectFragmentDependencies(CloudFilesFragment instance,
      StoryFeatureHost fileTabDependencies) {
    // The StoryFeatureHost is stored in the fileTabDependencies field.
    instance.fileTabDependencies = fileTabDependencies;
  }

  /**
   * A second entry point with the same effect as injectFragmentDependencies, to which it only
   * forwards.
   */
  public static void injectFileTabDependencies(CloudFilesFragment instance,
      StoryFeatureHost fileTabDependencies) {
    injectFragmentDependencies(instance, fileTabDependencies);
  }

  public static void injectThemeProvider(CloudFilesFragment instance,
      ThemeProvider themeProvider) {
    // A direct field write with no null check.
    instance.themeProvider = themeProvider;
  }
}
