package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.cloud.billing.data.api.CommonBillingService;

/**
 * Wrapper for CommonBillingService Retrofit service for dependency injection.
 *
 * @see Retrofit
 * @see CommonBillingService
 */
public final class CommonBillingServiceFactory implements Factory<CommonBillingService> {
    /**
     * The module is held for the factory's lifetime. Every get() calls it again, so no service
     * instance is cached in this class.
     */
    private final BillingModule module;

    private final Provider<Retrofit> retrofitProvider;

    /**
     * Constructor.
     *
     * @param module The billing module.
     * @param retrofitProvider The retrofit provider.
     */
    private CommonBillingServiceFactory(BillingModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Provides a common billing service.
     *
     * @param module The billing module.
     * @param retrofit The retrofit instance.
     * @return The common billing service.
     */
    public static CommonBillingService provideCommonBillingService(BillingModule module, Retrofit retrofit) {
        // Delegates service creation to the module with the given Retrofit instance, then rejects
        // a null result with an exception.
        return Preconditions.checkNotNullFromProvides(module.provideCommonBillingService(retrofit));
    }

    @Override
    public CommonBillingService get() {
        // Retrofit is resolved on each call. Any reuse of the Retrofit instance depends on how
        // that binding is scoped.
        return provideCommonBillingService(module, retrofitProvider.get());
    }
}
