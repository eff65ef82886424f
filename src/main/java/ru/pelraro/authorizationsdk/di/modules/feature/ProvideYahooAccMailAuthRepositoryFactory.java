/*
 * Provides YahooAccMailAuthRepository by calling YahooModule.provideYahooAccMailAuthRepository
 * with a UrlsResolver and a CommonExternalAccMailApi. create keeps the module and both providers.
 * Every get() resolves the resolver first and the API second, then routes them through the static
 * method of the same name, which rejects null. The resulting repository type is one of the inputs
 * ProvideYahooDomainFactory takes.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import common.urls.UrlsResolver;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooAccMailAuthRepository;

public final class ProvideYahooAccMailAuthRepositoryFactory implements Factory<YahooAccMailAuthRepository> {
    private final YahooModule yahooModule;

    private final Provider<UrlsResolver> urlsResolverProvider;

    /**
     * Despite its name, this yields the CommonExternalAccMailApi itself, which is resolved on each
     * get().
     */
    private final Provider<CommonExternalAccMailApi> externalAccountProvider;

    private ProvideYahooAccMailAuthRepositoryFactory(YahooModule yahooModule,
            Provider<UrlsResolver> urlsResolverProvider,
            Provider<CommonExternalAccMailApi> externalAccountProvider) {
        this.yahooModule = yahooModule;
        this.urlsResolverProvider = urlsResolverProvider;
        this.externalAccountProvider = externalAccountProvider;
    }

    @Override
    public YahooAccMailAuthRepository get() {
        return provideYahooAccMailAuthRepository(yahooModule, urlsResolverProvider.get(), externalAccountProvider.get());
    }

    public static ProvideYahooAccMailAuthRepositoryFactory create(YahooModule yahooModule,
            Provider<UrlsResolver> urlsResolverProvider,
            Provider<CommonExternalAccMailApi> externalAccountProvider) {
        return new ProvideYahooAccMailAuthRepositoryFactory(yahooModule, urlsResolverProvider, externalAccountProvider);
    }

    public static YahooAccMailAuthRepository provideYahooAccMailAuthRepository(
            YahooModule instance, UrlsResolver urlsResolver,
            CommonExternalAccMailApi externalAccountProvider) {
        // A null repository causes a NullPointerException from checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideYahooAccMailAuthRepository(urlsResolver, externalAccountProvider));
    }
}
