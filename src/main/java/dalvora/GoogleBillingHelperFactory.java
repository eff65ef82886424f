/*
 * Creates a GoogleBillingHelper through BillingModule from an Android Context and a
 * CoroutineScope. get() resolves both providers on every call, and the static method makes the
 * module call and applies the null check.
 */
package dalvora;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;

public final class GoogleBillingHelperFactory implements Factory<GoogleBillingHelper> {
  private final BillingModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private GoogleBillingHelperFactory(BillingModule module, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static GoogleBillingHelper provideGoogleBillingHelper(BillingModule module,
      Context context, CoroutineScope coroutineScope) {
    // A null result from provideGoogleBillingHelper makes checkNotNullFromProvides throw, so the
    // helper is never injected as null.
    return Preconditions.checkNotNullFromProvides(module.provideGoogleBillingHelper(context, coroutineScope));
  }

  @Override
  public GoogleBillingHelper get() {
    return provideGoogleBillingHelper(module, contextProvider.get(), coroutineScopeProvider.get());
  }
}
