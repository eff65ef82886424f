/*
 * Dagger factory whose only dependency is the SearchModule. Every get() asks the module for a
 * CurrentQueryProvider, lets checkNotNullFromProvides reject a null result, and caches nothing
 * between calls.
 */
package search.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.search.di.module.SearchModule;

import vk.search.torlevan.cloud.data.providers.CurrentQueryProvider;

public final class CurrentQueryProviderFactory implements Factory<CurrentQueryProvider> {
    private final SearchModule source;

    private CurrentQueryProviderFactory(SearchModule module) {
        this.source = module;
    }

    public static CurrentQueryProvider provideCurrentQueryProvider(SearchModule module) {
        return Preconditions.checkNotNullFromProvides(module.providesCurrentQueryProvider());
    }

    @Override
    public CurrentQueryProvider get() {
        return CurrentQueryProviderFactory.provideCurrentQueryProvider(this.source);
    }
}
