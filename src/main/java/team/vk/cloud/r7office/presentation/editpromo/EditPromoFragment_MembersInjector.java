/*
 * Fills the three injectable fields of R7EditPromoDialog. injectMembers resolves each provider and
 * writes the value through one static setter per field. The setters assign the fields directly, so
 * those fields must stay non-private and reachable from this package.
 */
package team.vk.cloud.r7office.presentation.editpromo;

import dagger.MembersInjector;
import dagger.internal.Provider;

import paywall.PaywallLauncher;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.r7office.presentation.R7Analytics;

public final class EditPromoFragment_MembersInjector implements MembersInjector<R7EditPromoDialog> {
  /**
   * Each provider is held unresolved, so its value is fetched only when injectMembers runs.
   */
  private final Provider<ThemeProvider> themeProviderSource;

  private final Provider<PaywallLauncher> helperProvider;

  private final Provider<R7Analytics> analyticsProvider;

  private EditPromoFragment_MembersInjector(Provider<ThemeProvider> themeProviderSource,
      Provider<PaywallLauncher> helperProvider, Provider<R7Analytics> analyticsProvider) {
    this.themeProviderSource = themeProviderSource;
    this.helperProvider = helperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * The order of writes is theme provider, paywall launcher, analytics. Every call re-reads all
   * three providers rather than reusing earlier values.
   */
  @Override
  public void injectMembers(R7EditPromoDialog instance) {
    injectThemeProvider(instance, themeProviderSource.get());
    injectHelper(instance, helperProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * The helper parameter lands in the dialog's field named paywallFeature; renaming either side
   * means updating this assignment.
   */
  public static void injectHelper(R7EditPromoDialog instance, PaywallLauncher helper) {
    instance.paywallFeature = helper;
  }

  public static void injectAnalytics(R7EditPromoDialog instance, R7Analytics analytics) {
    instance.r7Analytics = analytics;
  }

  public static void injectThemeProvider(R7EditPromoDialog instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
