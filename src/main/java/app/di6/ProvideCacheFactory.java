/*
 * Produces a ServiceLocator from ToolsModule.cache, given a NetworkToolsFactory, a
 * ConfigDependencies and a ContextHolder. The constructor and create() only store the module and
 * three providers; get() resolves the providers and delegates to provideCache, which rejects a
 * null result from the module.
 */
package app.di6;

import welritec.config.NetworkToolsFactory;
import app.provider2.ConfigDependencies;
import platformtools.ContextHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.locator.ServiceLocator;

import javax.inject.Provider;

public final class ProvideCacheFactory implements Factory<ServiceLocator> {
    private final ToolsModule module;

    private final Provider<NetworkToolsFactory> cacheModuleProvider;

    private final Provider<ConfigDependencies> networkProvider;

    private final Provider<ContextHolder> clientProvider;

    public ProvideCacheFactory(ToolsModule module, Provider<NetworkToolsFactory> cacheModuleProvider, Provider<ConfigDependencies> networkProvider, Provider<ContextHolder> clientProvider) {
        this.module = module;
        this.cacheModuleProvider = cacheModuleProvider;
        this.networkProvider = networkProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Can be called without a factory instance. checkNotNullFromProvides throws if
     * ToolsModule.cache returns null, so callers never receive null.
     */
    public static ServiceLocator provideCache(ToolsModule instance, NetworkToolsFactory cacheModule, ConfigDependencies network, ContextHolder client) {
        return Preconditions.checkNotNullFromProvides(instance.cache(cacheModule, network, client));
    }

    public static ProvideCacheFactory create(ToolsModule instance, Provider<NetworkToolsFactory> cacheModuleProvider, Provider<ConfigDependencies> networkProvider, Provider<ContextHolder> clientProvider) {
        return new ProvideCacheFactory(instance, cacheModuleProvider, networkProvider, clientProvider);
    }

    /**
     * Resolves the providers in argument order on every call; this class keeps no result between
     * calls.
     */
    @Override
    public ServiceLocator get() {
        return provideCache(this.module, this.cacheModuleProvider.get(), this.networkProvider.get(), this.clientProvider.get());
    }
}
