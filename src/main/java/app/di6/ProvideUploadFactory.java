/*
 * Produces NativeTools from ToolsModule.upload, the widest node of the graph. It takes the
 * DependencyHolder plus the AppComponents, ConfigDependencies, ServiceLocator, FeatureProvider and
 * ContextHolder produced by the other factories. The constructor and create() store the module and
 * six providers; get() resolves them left to right and calls provideUpload, which throws if the
 * module returns null. Its provider therefore has to be created after those of all five factories
 * it draws on.
 */
package app.di6;

import app.component.AppComponents;
import app.provider2.ConfigDependencies;
import platformtools.ContextHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import features.FeatureProvider;
import app.di.provider.DependencyHolder;
import app.locator.ServiceLocator;
import tools.NativeTools;

import javax.inject.Provider;

public final class ProvideUploadFactory implements Factory<NativeTools> {
    private final ToolsModule module;

    /**
     * Supplies the DependencyHolder, the only input here that comes straight from the component
     * builder rather than from another factory.
     */
    private final Provider<DependencyHolder> accountProvider;

    /**
     * Despite the name, supplies the AppComponents from ProvideStorageFactory.
     */
    private final Provider<AppComponents> settingsProvider;

    private final Provider<ConfigDependencies> networkProvider;

    private final Provider<ServiceLocator> cacheProvider;

    private final Provider<FeatureProvider> repositoryProvider;

    private final Provider<ContextHolder> clientProvider;

    public ProvideUploadFactory(ToolsModule module, Provider<DependencyHolder> accountProvider, Provider<AppComponents> settingsProvider, Provider<ConfigDependencies> networkProvider, Provider<ServiceLocator> cacheProvider, Provider<FeatureProvider> repositoryProvider, Provider<ContextHolder> clientProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.repositoryProvider = repositoryProvider;
        this.clientProvider = clientProvider;
    }

    public static NativeTools provideUpload(ToolsModule instance, DependencyHolder account, AppComponents settings, ConfigDependencies network, ServiceLocator cache, FeatureProvider repository, ContextHolder client) {
        return Preconditions.checkNotNullFromProvides(instance.upload(account, settings, network, cache, repository, client));
    }

    public static ProvideUploadFactory create(ToolsModule instance, Provider<DependencyHolder> accountProvider, Provider<AppComponents> settingsProvider, Provider<ConfigDependencies> networkProvider, Provider<ServiceLocator> cacheProvider, Provider<FeatureProvider> repositoryProvider, Provider<ContextHolder> clientProvider) {
        return new ProvideUploadFactory(instance, accountProvider, settingsProvider, networkProvider, cacheProvider, repositoryProvider, clientProvider);
    }

    /**
     * A single get() resolves all six providers, so a failure in any upstream factory surfaces
     * here.
     */
    @Override
    public NativeTools get() {
        return provideUpload(this.module, this.accountProvider.get(), this.settingsProvider.get(), this.networkProvider.get(), this.cacheProvider.get(), this.repositoryProvider.get(), this.clientProvider.get());
    }
}
