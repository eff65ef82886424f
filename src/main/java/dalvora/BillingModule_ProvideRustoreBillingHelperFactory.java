package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideRustoreBillingHelperFactory implements Factory<ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.config.IRustoreBillingConfig> iRustoreBillingConfigProvider;

  private BillingModule_ProvideRustoreBillingHelperFactory(dalvora.BillingModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.config.IRustoreBillingConfig> iRustoreBillingConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.iRustoreBillingConfigProvider = iRustoreBillingConfigProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper get() {
    return provideRustoreBillingHelper(module, contextProvider.get(), coroutineScopeProvider.get(), iRustoreBillingConfigProvider.get());
  }

  public static ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper provideRustoreBillingHelper(dalvora.BillingModule instance, android.content.Context context, kotlinx.coroutines.CoroutineScope coroutineScope, ru.pelraro.cloud.billing.config.IRustoreBillingConfig iRustoreBillingConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideRustoreBillingHelper(context, coroutineScope, iRustoreBillingConfig));
  }
}
