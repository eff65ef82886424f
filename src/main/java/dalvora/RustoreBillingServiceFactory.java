/*
 * Obtains the RustoreBillingService API through BillingModule from the Retrofit instance, which is
 * resolved on each get() call, and rejects a null result.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.billing.data.api.RustoreBillingService;

public final class RustoreBillingServiceFactory implements Factory<RustoreBillingService> {
    private final BillingModule module;

    private final Provider<Retrofit> retrofitProvider;

    private RustoreBillingServiceFactory(BillingModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static RustoreBillingService provideRustoreBillingService(BillingModule module, Retrofit retrofit) {
        // Throws a NullPointerException if provideRustoreBillingService returns null.
        return Preconditions.checkNotNullFromProvides(module.provideRustoreBillingService(retrofit));
    }

    @Override
    public RustoreBillingService get() {
        return provideRustoreBillingService(module, retrofitProvider.get());
    }
}
