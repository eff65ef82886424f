/*
 * Obtains the GoogleBillingService API through BillingModule from a Retrofit instance that is
 * resolved on each get() call, and rejects a null result.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.billing.data.api.GoogleBillingService;

public final class GoogleBillingServiceFactory implements Factory<GoogleBillingService> {
    private final BillingModule module;

    private final Provider<Retrofit> retrofitProvider;

    private GoogleBillingServiceFactory(BillingModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;
      this.retrofitProvider = retrofitProvider;
    }

    public static GoogleBillingService provideGoogleBillingService(BillingModule module, Retrofit retrofit) {
      // Throws a NullPointerException if provideGoogleBillingService returns null.
      return Preconditions.checkNotNullFromProvides(module.provideGoogleBillingService(retrofit));
    }

    @Override
    public GoogleBillingService get() {
      return provideGoogleBillingService(module, retrofitProvider.get());
    }
}
