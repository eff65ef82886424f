/*
 * Dagger factory that builds an AppModule. It pulls a context, two nested search feature
 * providers, the file menu and search element handlers, the current query provider and the
 * multiselect controller from their providers. It then passes them all to
 * SearchModule.providesAppModule.
 */
package search.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.search.api.SearchFeatureDependencies;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler;
import ru.pelraro.cloud.search.di.IOpenSearchElementHandler;
import ru.pelraro.cloud.search.di.module.SearchModule;

import vk.search.torlevan.cloud.data.providers.CurrentQueryProvider;
import vk.search.torlevan.cloud.di.AppModule;
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController;

/**
 * Nothing is cached here: each get() call reads every provider again and calls the module method
 * anew, so each call may yield a new AppModule unless the module returns the same one.
 */
public final class AppModuleFactory implements Factory<AppModule> {
    /**
     * The module instance whose provides method builds the result.
     */
    private final SearchModule module;
    private final Provider<Context> contextProvider;
    /**
     * This Dagger provider yields a team.vk Provider object, which is passed on as it is rather
     * than unwrapped.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> injectorProvider;
    private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies>> dependenciesProvider;
    private final Provider<ICloudFileMenuHandler> cloudFileMenuHandlerProvider;
    private final Provider<IOpenSearchElementHandler> openSearchElementHandlerProvider;
    private final Provider<CurrentQueryProvider> currentQueryProviderProvider;
    private final Provider<MultiselectController> multiselectControllerProvider;

    /**
     * Private; it only stores the module and the seven providers, and reads none of them until
     * get().
     */
    private AppModuleFactory(SearchModule module, Provider<Context> contextProvider, Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> injectorProvider, Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies>> dependenciesProvider, Provider<ICloudFileMenuHandler> cloudFileMenuHandlerProvider, Provider<IOpenSearchElementHandler> openSearchElementHandlerProvider, Provider<CurrentQueryProvider> currentQueryProviderProvider, Provider<MultiselectController> multiselectControllerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.injectorProvider = injectorProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.cloudFileMenuHandlerProvider = cloudFileMenuHandlerProvider;
        this.openSearchElementHandlerProvider = openSearchElementHandlerProvider;
        this.currentQueryProviderProvider = currentQueryProviderProvider;
        this.multiselectControllerProvider = multiselectControllerProvider;
    }

    /**
     * Static path that takes ready values instead of providers; checkNotNullFromProvides throws a
     * NullPointerException when the module returns null, so a null AppModule never comes out.
     */
    public static AppModule provideAppModule(SearchModule module, Context context, team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> provider, team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies> provider2, ICloudFileMenuHandler handler, IOpenSearchElementHandler iOpenSearchElementHandler, CurrentQueryProvider currentQueryProvider, MultiselectController multiselectController) {
        return Preconditions.checkNotNullFromProvides(module.providesAppModule(context, provider, provider2, handler, iOpenSearchElementHandler, currentQueryProvider, multiselectController));
    }

    /**
     * Providers are read in constructor order, context first and multiselect controller last, each
     * exactly once per call.
     */
    @Override
    public AppModule get() {
        return AppModuleFactory.provideAppModule(this.module, this.contextProvider.get(), this.injectorProvider.get(), this.dependenciesProvider.get(), this.cloudFileMenuHandlerProvider.get(), this.openSearchElementHandlerProvider.get(), this.currentQueryProviderProvider.get(), this.multiselectControllerProvider.get());
    }
}
