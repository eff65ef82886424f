/*
 * Builds the PersonalizationBillingHandler through BillingModule and gives it the DeepLinkManager
 * and the PersonalizationConfig as Lazy values. Neither of them is created until the handler first
 * asks for it.
 */
package dalvora;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler;
import ru.pelraro.cloud.billing.personalization.PersonalizationConfig;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager;

public final class PersonalizationBillingHandlerFactory implements Factory<PersonalizationBillingHandler> {
  private final BillingModule module;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<PersonalizationConfig> personalizationConfigProvider;

  private PersonalizationBillingHandlerFactory(BillingModule module,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<PersonalizationConfig> personalizationConfigProvider) {
    this.module = module;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.personalizationConfigProvider = personalizationConfigProvider;
  }

  public static PersonalizationBillingHandler providePersonalizationBillingHandler(
      BillingModule module, Lazy<DeepLinkManager> deepLinkManagerLazy,
      Lazy<PersonalizationConfig> personalizationConfigLazy) {
    // A null handler from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(module.providePersonalizationBillingHandler(deepLinkManagerLazy, personalizationConfigLazy));
  }

  @Override
  public PersonalizationBillingHandler get() {
    // Each get() wraps the providers in new DoubleCheck lazies, so caching happens per handler.
    // Handlers from two calls do not share a Lazy, though the underlying providers may still
    // return shared instances.
    return providePersonalizationBillingHandler(module, DoubleCheck.lazy(deepLinkManagerProvider), DoubleCheck.lazy(personalizationConfigProvider));
  }
}
