package app.billing.resources;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.pelraro.cloud.billing.data.api.CommonBillingService;
import ru.pelraro.cloud.billing.data.api.GoogleBillingService;
import ru.pelraro.cloud.billing.data.api.HuaweiBillingService;
import ru.pelraro.cloud.billing.data.api.RustoreBillingService;

/**
 * Binds the services of {@link BillingServices}: the RuStore one asks the cloud's billing host (HR) through the Android
 * host's Retrofit, read with the Gson converter (its models are Gson's); the others, to the ones with no billing server
 * behind them.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class BillingServicesModule {
    private BillingServicesModule() {
    }

    @Provides
    static RustoreBillingService provideRustoreBillingService(Retrofit retrofit, Converter.Factory gsonConverterFactory) {
        Retrofit.Builder gson = retrofit.newBuilder();
        gson.converterFactories().add(0, gsonConverterFactory);
        return gson.build().create(RustoreBillingService.class);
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
