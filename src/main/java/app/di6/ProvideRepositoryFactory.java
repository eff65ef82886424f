/*
 * Produces a FeatureProvider from ToolsModule.repository, built from the WelritecDependencies plus
 * the ServiceLocator, ConfigDependencies and ContextHolder that other factories in this package
 * produce. create() and the constructor just store the module and four providers; get() pulls one
 * value from each and calls provideRepository, which rejects a null result. Because it needs the
 * ServiceLocator, its provider must be built after the one wrapping ProvideCacheFactory.
 */
package app.di6;

import app.provider2.ConfigDependencies;
import platformtools.ContextHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dependencies.WelritecDependencies;
import features.FeatureProvider;
import app.locator.ServiceLocator;

import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<FeatureProvider> {
    private final ToolsModule module;

    /**
     * Despite the name, supplies the WelritecDependencies, which is the first argument to
     * ToolsModule.repository.
     */
    private final Provider<WelritecDependencies> settingsProvider;

    private final Provider<ServiceLocator> cacheProvider;

    private final Provider<ConfigDependencies> networkProvider;

    private final Provider<ContextHolder> clientProvider;

    public ProvideRepositoryFactory(ToolsModule module, Provider<WelritecDependencies> settingsProvider, Provider<ServiceLocator> cacheProvider, Provider<ConfigDependencies> networkProvider, Provider<ContextHolder> clientProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
        this.networkProvider = networkProvider;
        this.clientProvider = clientProvider;
    }

    public static FeatureProvider provideRepository(ToolsModule instance, WelritecDependencies settings, ServiceLocator cache, ConfigDependencies network, ContextHolder client) {
        return Preconditions.checkNotNullFromProvides(instance.repository(settings, cache, network, client));
    }

    public static ProvideRepositoryFactory create(ToolsModule instance, Provider<WelritecDependencies> settingsProvider, Provider<ServiceLocator> cacheProvider, Provider<ConfigDependencies> networkProvider, Provider<ContextHolder> clientProvider) {
        return new ProvideRepositoryFactory(instance, settingsProvider, cacheProvider, networkProvider, clientProvider);
    }

    /**
     * Arguments are resolved left to right, so the WelritecDependencies and ServiceLocator are
     * requested before ConfigDependencies and ContextHolder.
     */
    @Override
    public FeatureProvider get() {
        return provideRepository(this.module, this.settingsProvider.get(), this.cacheProvider.get(), this.networkProvider.get(), this.clientProvider.get());
    }
}
