/*
 * Produces AppComponents from ToolsModule.storage, combining the DomainDependenciesProvider with
 * ConfigDependencies, the FeatureProvider and the ContextHolder. The constructor and create() keep
 * the module and four providers; get() resolves each one and passes the values to provideStorage,
 * which throws on a null result. Its FeatureProvider input ties it to ProvideRepositoryFactory,
 * and its output feeds ProvideUploadFactory.
 */
package app.di6;

import app.component.AppComponents;
import app.provider2.ConfigDependencies;
import platformtools.ContextHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.domain.DomainDependenciesProvider;
import features.FeatureProvider;

import javax.inject.Provider;

public final class ProvideStorageFactory implements Factory<AppComponents> {
    private final ToolsModule module;

    /**
     * Named settings, but supplies the DomainDependenciesProvider.
     */
    private final Provider<DomainDependenciesProvider> settingsProvider;

    private final Provider<ConfigDependencies> networkProvider;

    /**
     * Supplies the FeatureProvider that ProvideRepositoryFactory produces in this graph.
     */
    private final Provider<FeatureProvider> storageProvider;

    private final Provider<ContextHolder> clientProvider;

    public ProvideStorageFactory(ToolsModule module, Provider<DomainDependenciesProvider> settingsProvider, Provider<ConfigDependencies> networkProvider, Provider<FeatureProvider> storageProvider, Provider<ContextHolder> clientProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.clientProvider = clientProvider;
    }

    public static AppComponents provideStorage(ToolsModule instance, DomainDependenciesProvider settings, ConfigDependencies network, FeatureProvider storage, ContextHolder client) {
        return Preconditions.checkNotNullFromProvides(instance.storage(settings, network, storage, client));
    }

    public static ProvideStorageFactory create(ToolsModule instance, Provider<DomainDependenciesProvider> settingsProvider, Provider<ConfigDependencies> networkProvider, Provider<FeatureProvider> storageProvider, Provider<ContextHolder> clientProvider) {
        return new ProvideStorageFactory(instance, settingsProvider, networkProvider, storageProvider, clientProvider);
    }

    /**
     * Each call resolves all four providers afresh; this class stores no result between calls.
     */
    @Override
    public AppComponents get() {
        return provideStorage(this.module, this.settingsProvider.get(), this.networkProvider.get(), this.storageProvider.get(), this.clientProvider.get());
    }
}
