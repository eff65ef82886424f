package app.billing.resources;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import ru.pelraro.cloud.billing.data.api.CommonBillingService;
import ru.pelraro.cloud.billing.data.api.GoogleBillingService;
import ru.pelraro.cloud.billing.data.api.HuaweiBillingService;
import ru.pelraro.cloud.billing.data.api.RustoreBillingService;

/**
 * Binds the services of {@link BillingServices} to the ones with no billing server behind them.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class BillingServicesModule {
    private BillingServicesModule() {
    }

    @Provides
    static RustoreBillingService provideRustoreBillingService() {
        return UnavailableRustoreBillingService.INSTANCE;
    }

    @Provides
    static HuaweiBillingService provideHuaweiBillingService() {
        return UnavailableHuaweiBillingService.INSTANCE;
    }

    @Provides
    static GoogleBillingService provideGoogleBillingService() {
        return UnavailableGoogleBillingService.INSTANCE;
    }

    @Provides
    static CommonBillingService provideCommonBillingService() {
        return UnavailableCommonBillingService.INSTANCE;
    }
}
