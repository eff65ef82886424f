/*
 * Dagger factory that derives a ClearSafeServiceApi from QualeZaDependencies by calling
 * QualeZaModule2.INSTANCE.provideClearSafeServiceApi. get() pulls the dependencies from its
 * provider and passes them to provideInstance.
 */
package app.alvofen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.qualeza.data.ClearSafeServiceApi;
import team.vk.cloud.qualeza.di.QualeZaDependencies;

/**
 * Provides ClearSafeServiceApi from the shared QualeZaDependencies. QualeZaServiceFactory
 * consumes this as its data argument.
 */
public final class QualeZaDataSourceFactory implements Factory<ClearSafeServiceApi> {
    private final Provider<QualeZaDependencies> dependenciesProvider;

    private QualeZaDataSourceFactory(Provider<QualeZaDependencies> provider) {
        this.dependenciesProvider = provider;
    }

    public static ClearSafeServiceApi provideInstance(QualeZaDependencies dependencies) {
        // Unlike most factories in this package, this one calls QualeZaModule2 rather than
        // QualeZaModule; a null result throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(QualeZaModule2.INSTANCE.provideClearSafeServiceApi(dependencies));
    }

    @Override
    public ClearSafeServiceApi get() {
        return provideInstance(this.dependenciesProvider.get());
    }
}
