/*
 * Obtains the HuaweiBillingService API through BillingModule from the Retrofit instance, which is
 * resolved on every get() call, and rejects a null result.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.billing.data.api.HuaweiBillingService;

public final class HuaweiBillingServiceFactory implements Factory<HuaweiBillingService> {
    private final BillingModule module;

    private final Provider<Retrofit> retrofitProvider;

    private HuaweiBillingServiceFactory(BillingModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static HuaweiBillingService provideHuaweiBillingService(BillingModule module, Retrofit retrofit) {
        // Throws a NullPointerException if provideHuaweiBillingService returns null.
        return Preconditions.checkNotNullFromProvides(module.provideHuaweiBillingService(retrofit));
    }

    @Override
    public HuaweiBillingService get() {
        return provideHuaweiBillingService(module, retrofitProvider.get());
    }
}
