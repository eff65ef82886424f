/*
 * Dagger factory that builds the search feature's ISearchFeatureApi. It combines the SearchModule
 * with four providers: the nested injector and dependencies providers, the current query provider
 * and the multiselect controller.
 */
package search.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.search.api.ISearchFeatureApi;
import ru.pelraro.cloud.search.api.SearchFeatureDependencies;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.search.di.module.SearchModule;

import vk.search.torlevan.cloud.data.providers.CurrentQueryProvider;
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController;

/**
 * Each get() reads all four providers and calls the module again, so this factory does not cache
 * results.
 */
public final class SearchFeatureApiFactory implements Factory<ISearchFeatureApi> {
    private final SearchModule module;
    /**
     * Both nested providers reach the module as provider objects, so the injector and the
     * dependencies themselves are not fetched here.
     */
    private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> injectorProvider;
    private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies>> dependenciesProvider;
    private final Provider<CurrentQueryProvider> currentQueryProviderProvider;
    private final Provider<MultiselectController> multiselectControllerProvider;

    /**
     * The private constructor only stores its arguments; no provider is read until get().
     */
    private SearchFeatureApiFactory(SearchModule module, Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> injectorProvider, Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies>> dependenciesProvider, Provider<CurrentQueryProvider> currentQueryProviderProvider, Provider<MultiselectController> multiselectControllerProvider) {
        this.module = module;
        this.injectorProvider = injectorProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.currentQueryProviderProvider = currentQueryProviderProvider;
        this.multiselectControllerProvider = multiselectControllerProvider;
    }

    /**
     * Static path for values already in hand; checkNotNullFromProvides turns a null from
     * providesSearchFeatureApi into a NullPointerException.
     */
    public static ISearchFeatureApi provideSearchFeatureApi(SearchModule searchmodule, team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> provider, team.vk.cloud.core.arch.provider.Provider<SearchFeatureDependencies> provider1, CurrentQueryProvider currentqueryprovider, MultiselectController multiselectcontroller) {
        return Preconditions.checkNotNullFromProvides(searchmodule.providesSearchFeatureApi(provider, provider1, currentqueryprovider, multiselectcontroller));
    }

    /**
     * Arguments follow constructor order: injector, dependencies, query provider, then controller.
     */
    @Override
    public ISearchFeatureApi get() {
        return SearchFeatureApiFactory.provideSearchFeatureApi(module, injectorProvider.get(), dependenciesProvider.get(), currentQueryProviderProvider.get(), multiselectControllerProvider.get());
    }
}
