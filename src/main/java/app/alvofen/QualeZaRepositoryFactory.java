/*
 * Dagger factory for QualeZaRepository, the type that the save, restore, clear and update-status
 * use case factories in this package take as input. It gathers a CoroutineDispatcher, a
 * WorkManager, the clear-safe and safe-status remote data sources and QualeZaDependencies from
 * five providers and passes them to QualeZaModule.INSTANCE.createQualeZaRepository. The
 * WorkManager and both data source types are also what QualeZaWorkManagerFactory,
 * QualeZaServiceFactory and QualeZaStatusDataFactory return.
 */
package app.alvofen;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.cloud.qualeza.data.ClearSafeRemoteDataSource;
import team.vk.cloud.qualeza.data.SafeStatusRemoteDataSource;
import team.vk.cloud.qualeza.di.QualeZaDependencies;
import team.vk.cloud.qualeza.di.QualeZaModule;
import team.vk.cloud.qualeza.domain.QualeZaRepository;

public final class QualeZaRepositoryFactory
    implements Factory<QualeZaRepository>
{
    /**
     * Each field holds a provider, not a value, so nothing is resolved until get() runs.
     */
    private final Provider<CoroutineDispatcher> dispatcherProvider;
    private final Provider<WorkManager> workManagerProvider;
    private final Provider<ClearSafeRemoteDataSource> dataSourceProvider;
    private final Provider<SafeStatusRemoteDataSource> statusDataProvider;
    private final Provider<QualeZaDependencies> dependenciesProvider;

    private QualeZaRepositoryFactory(
        Provider<CoroutineDispatcher> provider,
        Provider<WorkManager> provider2,
        Provider<ClearSafeRemoteDataSource> provider3,
        Provider<SafeStatusRemoteDataSource> provider4,
        Provider<QualeZaDependencies> provider5
    ) {
        this.dispatcherProvider = provider;
        this.workManagerProvider = provider2;
        this.dataSourceProvider = provider3;
        this.statusDataProvider = provider4;
        this.dependenciesProvider = provider5;
    }

    /**
     * All five arguments go straight to createQualeZaRepository in declaration order. The two
     * data source types differ, so they cannot be swapped silently.
     */
    public static QualeZaRepository provideInstance(
        CoroutineDispatcher dispatcher,
        WorkManager workManager,
        ClearSafeRemoteDataSource dataSource,
        SafeStatusRemoteDataSource safeStatusData,
        QualeZaDependencies dependencies
    ) {
        // A null repository from the module is rejected here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
            QualeZaModule.INSTANCE
                .createQualeZaRepository(dispatcher, workManager, dataSource, safeStatusData, dependencies)
        );
    }

    @Override
    public QualeZaRepository get() {
        // All five providers are queried on every call, in the same order as the constructor
        // parameters.
        return provideInstance(dispatcherProvider.get(), workManagerProvider.get(),
            dataSourceProvider.get(), statusDataProvider.get(), dependenciesProvider.get());
    }
}
