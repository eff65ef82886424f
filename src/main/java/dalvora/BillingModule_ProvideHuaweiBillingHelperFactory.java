package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideHuaweiBillingHelperFactory implements Factory<ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.config.IHuaweiBillingConfig> iHuaweiBillingConfigProvider;

  private BillingModule_ProvideHuaweiBillingHelperFactory(dalvora.BillingModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.config.IHuaweiBillingConfig> iHuaweiBillingConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.iHuaweiBillingConfigProvider = iHuaweiBillingConfigProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper get() {
    return provideHuaweiBillingHelper(module, contextProvider.get(), coroutineScopeProvider.get(), iHuaweiBillingConfigProvider.get());
  }

  public static ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper provideHuaweiBillingHelper(dalvora.BillingModule instance, android.content.Context context, kotlinx.coroutines.CoroutineScope coroutineScope, ru.pelraro.cloud.billing.config.IHuaweiBillingConfig iHuaweiBillingConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideHuaweiBillingHelper(context, coroutineScope, iHuaweiBillingConfig));
  }
}
