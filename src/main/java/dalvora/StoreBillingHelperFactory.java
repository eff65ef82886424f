/*
 * Builds the StoreBillingHelper through BillingModule from the three store-specific helpers
 * (RuStore, Google and Huawei) plus a CoroutineScope. get() resolves all four providers on every
 * call, so all three store helpers are obtained each time a StoreBillingHelper is requested. The
 * static method then passes them to provideStoreBillingHelper in the same order and throws if the
 * module returns null.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;

public final class StoreBillingHelperFactory implements Factory<StoreBillingHelper> {
  private final BillingModule module;

  private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;

  private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

  private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

  /**
   * Supplies the scope passed as the last module argument, after the three helpers.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private StoreBillingHelperFactory(BillingModule module,
                                    Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
                                    Provider<GoogleBillingHelper> googleBillingHelperProvider,
                                    Provider<HuaweiBillingHelper> huaweiBillingHelperProvider,
                                    Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static StoreBillingHelper provideStoreBillingHelper(BillingModule module,
                                                             RustoreBillingHelper rustoreBillingHelper,
                                                             GoogleBillingHelper googleBillingHelper,
                                                             HuaweiBillingHelper huaweiBillingHelper,
                                                             CoroutineScope coroutineScope) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns no helper, so a
    // null StoreBillingHelper is never injected.
    return Preconditions.checkNotNullFromProvides(
            module.provideStoreBillingHelper(
                    rustoreBillingHelper,
                    googleBillingHelper,
                    huaweiBillingHelper,
                    coroutineScope));
  }

  @Override
  public StoreBillingHelper get() {
    // Arguments are evaluated left to right, so the providers are called RuStore first, then
    // Google, then Huawei, and then the scope. Any side effects of building the helpers occur in
    // that order.
    return provideStoreBillingHelper(
            module,
            rustoreBillingHelperProvider.get(),
            googleBillingHelperProvider.get(),
            huaweiBillingHelperProvider.get(),
            coroutineScopeProvider.get());
  }
}
