package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideStoreBillingHelperFactory implements Factory<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper> rustoreBillingHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper> googleBillingHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper> huaweiBillingHelperProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private BillingModule_ProvideStoreBillingHelperFactory(dalvora.BillingModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper> rustoreBillingHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper> googleBillingHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper> huaweiBillingHelperProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.helpers.StoreBillingHelper get() {
    return provideStoreBillingHelper(module, rustoreBillingHelperProvider.get(), googleBillingHelperProvider.get(), huaweiBillingHelperProvider.get(), coroutineScopeProvider.get());
  }

  public static ru.pelraro.cloud.billing.helpers.StoreBillingHelper provideStoreBillingHelper(dalvora.BillingModule instance, ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper rustoreBillingHelper, ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper googleBillingHelper, ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper huaweiBillingHelper, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoreBillingHelper(rustoreBillingHelper, googleBillingHelper, huaweiBillingHelper, coroutineScope));
  }
}
