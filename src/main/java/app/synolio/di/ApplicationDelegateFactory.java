/*
 * Supplies the SynolioApplicationDelegate that SynolioModule builds from a Context, a coroutine
 * scope, theme and info providers, and two deferred sources for app dependencies and billing. The
 * module is held directly, while the six Provider fields are resolved on every get(). The
 * dependency input's inner type is exactly what DependenciesProviderFactory produces.
 */
package app.synolio.di;

import app.config4.AppDependencies;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.synolio.services.billing.BillingInterface;

import team.vk.cloud.synolio.api.SynolioApplicationDelegate;
import team.vk.cloud.synolio.api.SynolioInfoProvider;

public final class ApplicationDelegateFactory implements Factory<SynolioApplicationDelegate> {
  private final SynolioModule module;

  private final Provider<Context> contextProvider;

  /**
   * Two layers: the outer provider is resolved in get(), and the inner app-level provider reaches
   * the module unresolved, so AppDependencies are not built here; billingProvider works the same
   * way.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<AppDependencies>> dependencyProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<ThemeProvider> themeProvider;

  private final Provider<SynolioInfoProvider> infoProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<BillingInterface>> billingProvider;

  private ApplicationDelegateFactory(SynolioModule module, Provider<Context> contextProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<AppDependencies>> dependencyProvider,
      Provider<CoroutineScope> scopeProvider, Provider<ThemeProvider> themeProvider,
      Provider<SynolioInfoProvider> infoProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<BillingInterface>> billingProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
    this.scopeProvider = scopeProvider;
    this.themeProvider = themeProvider;
    this.infoProvider = infoProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public SynolioApplicationDelegate get() {
    // No caching here: each call resolves all six inputs again and calls the module again.
    return provideInstance(module, contextProvider.get(), dependencyProvider.get(), scopeProvider.get(), themeProvider.get(), infoProvider.get(), billingProvider.get());
  }

  /**
   * Static, so the same construction can run without a factory instance; scopeProvider here is a
   * CoroutineScope value, not a provider.
   */
  public static SynolioApplicationDelegate provideInstance(SynolioModule module, Context context,
      team.vk.cloud.core.arch.provider.Provider<AppDependencies> dependencyProvider,
      CoroutineScope scopeProvider, ThemeProvider themeProvider, SynolioInfoProvider infoProvider,
      team.vk.cloud.core.arch.provider.Provider<BillingInterface> billingProvider) {
    // A null from provideSynolioApplicationDelegate throws here.
    return Preconditions.checkNotNullFromProvides(module.provideSynolioApplicationDelegate(context, dependencyProvider, scopeProvider, themeProvider, infoProvider, billingProvider));
  }
}
