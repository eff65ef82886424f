/*
 * Dagger factory that creates a SafeStatusRemoteDataSource by combining a CoroutineDispatcher,
 * QualeZaAnalytics and a SafeStatusServiceApi in
 * QualeZaModule2.INSTANCE.provideSafeStatusRemoteDataSource. get() resolves the three providers in
 * that order and hands the values to the static provideInstance.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.cloud.qualeza.data.SafeStatusRemoteDataSource;
import team.vk.cloud.qualeza.data.SafeStatusServiceApi;
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics;

/**
 * Builds the status data source that QualeZaRepositoryFactory consumes. Each get() resolves
 * the dispatcher, analytics and API afresh and creates a new instance.
 */
public final class QualeZaStatusDataFactory implements Factory<SafeStatusRemoteDataSource> {
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<QualeZaAnalytics> analyticsProvider;

    private final Provider<SafeStatusServiceApi> apiProvider;

    private QualeZaStatusDataFactory(Provider<CoroutineDispatcher> provider, Provider<QualeZaAnalytics> provider2, Provider<SafeStatusServiceApi> provider3) {
        this.dispatcherProvider = provider;
        this.analyticsProvider = provider2;
        this.apiProvider = provider3;
    }

    public static SafeStatusRemoteDataSource provideInstance(CoroutineDispatcher dispatcher, QualeZaAnalytics analytics, SafeStatusServiceApi api) {
        // A null data source from QualeZaModule2 is turned into a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(QualeZaModule2.INSTANCE.provideSafeStatusRemoteDataSource(dispatcher, analytics, api));
    }

    @Override
    public SafeStatusRemoteDataSource get() {
        // The dispatcher, analytics and API order matches provideInstance's parameters; because
        // the three types are distinct, swapping two arguments would not compile.
        return provideInstance(this.dispatcherProvider.get(), this.analyticsProvider.get(), this.apiProvider.get());
    }
}
