package team.vk.cloud.valletix.impl.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.valletix.impl.presentation.ValleTixAnalytics;

/**
 * A {@link dagger.MembersInjector} for {@link ValleTixActivityV2}.
 */
public final class ValleTixActivityV2_MembersInjector implements MembersInjector<ValleTixActivityV2> {
  private final Provider<ValleTixAnalytics> analyticsProvider;

  private final Provider<ThemeProvider> themeProviderProvider;

  /**
   * Private; providers are fixed per injector and fetched afresh on each injectMembers call.
   */
  private ValleTixActivityV2_MembersInjector(Provider<ValleTixAnalytics> analyticsProvider,
      Provider<ThemeProvider> themeProviderProvider) {
    this.analyticsProvider = analyticsProvider;
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public void injectMembers(ValleTixActivityV2 instance) {
    // Each get() may return a new instance depending on the provider's scope; both fields are set
    // on every call.
    injectAnalytics(instance, analyticsProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  /**
   * Injects the analytics into the given instance.
   */
  public static void injectAnalytics(ValleTixActivityV2 instance,
      ValleTixAnalytics analytics) {
    // Writes the field directly, so it must stay non-private in ValleTixActivityV2.
    instance.analytics = analytics;
  }

  /**
   * Injects the theme provider into the given instance.
   */
  public static void injectThemeProvider(ValleTixActivityV2 instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
