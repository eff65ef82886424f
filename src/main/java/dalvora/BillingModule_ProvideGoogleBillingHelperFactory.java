package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideGoogleBillingHelperFactory implements Factory<ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private BillingModule_ProvideGoogleBillingHelperFactory(dalvora.BillingModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper get() {
    return provideGoogleBillingHelper(module, contextProvider.get(), coroutineScopeProvider.get());
  }

  public static ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper provideGoogleBillingHelper(dalvora.BillingModule instance, android.content.Context context, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleBillingHelper(context, coroutineScope));
  }
}
