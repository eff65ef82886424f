package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.cloud.qualeza.data.ClearSafeRemoteDataSource;
import team.vk.cloud.qualeza.data.ClearSafeServiceApi;
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics;

/**
 * Despite its name, this class produces ClearSafeRemoteDataSource, not a service. Its API input
 * comes from QualeZaDataSourceFactory.
 */
public final class QualeZaServiceFactory implements Factory<ClearSafeRemoteDataSource> {
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<QualeZaAnalytics> analyticsProvider;

    private final Provider<ClearSafeServiceApi> dataSourceProvider;

    private QualeZaServiceFactory(Provider<CoroutineDispatcher> provider, Provider<QualeZaAnalytics> provider2, Provider<ClearSafeServiceApi> provider3) {
        this.dispatcherProvider = provider;
        this.analyticsProvider = provider2;
        this.dataSourceProvider = provider3;
    }

    /**
     * Uses the same dispatcher, analytics and API pattern as QualeZaStatusDataFactory, but
     * with the clear-safe API. A null module result throws here.
     */
    public static ClearSafeRemoteDataSource provideInstance(CoroutineDispatcher dispatcher, QualeZaAnalytics analytics, ClearSafeServiceApi data) {
        return Preconditions.checkNotNullFromProvides(QualeZaModule2.INSTANCE.provideClearSafeRemoteDataSource(dispatcher, analytics, data));
    }

    @Override
    public ClearSafeRemoteDataSource get() {
        return provideInstance(this.dispatcherProvider.get(), this.analyticsProvider.get(), this.dataSourceProvider.get());
    }
}
