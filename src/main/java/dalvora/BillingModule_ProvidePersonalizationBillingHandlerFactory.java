package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvidePersonalizationBillingHandlerFactory implements Factory<ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<dagger.Lazy<ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager>> lazyProvider;

  private final dagger.internal.Provider<dagger.Lazy<ru.pelraro.cloud.billing.personalization.PersonalizationConfig>> lazy1Provider;

  private BillingModule_ProvidePersonalizationBillingHandlerFactory(dalvora.BillingModule module, dagger.internal.Provider<dagger.Lazy<ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager>> lazyProvider, dagger.internal.Provider<dagger.Lazy<ru.pelraro.cloud.billing.personalization.PersonalizationConfig>> lazy1Provider) {
    this.module = module;
    this.lazyProvider = lazyProvider;
    this.lazy1Provider = lazy1Provider;
  }

  @Override
  public ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler get() {
    return providePersonalizationBillingHandler(module, lazyProvider.get(), lazy1Provider.get());
  }

  public static ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler providePersonalizationBillingHandler(dalvora.BillingModule instance, dagger.Lazy<ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager> lazy, dagger.Lazy<ru.pelraro.cloud.billing.personalization.PersonalizationConfig> lazy1) {
    return Preconditions.checkNotNullFromProvides(instance.providePersonalizationBillingHandler(lazy, lazy1));
  }
}
