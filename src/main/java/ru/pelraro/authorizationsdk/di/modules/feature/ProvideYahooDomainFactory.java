/*
 * Builds the YahooInteractorFactory through YahooModule.provideYahooInteractor from five inputs:
 * ClientCredentials, a File, a YahooAccMailAuthRepository, a YahooOauth2ParamsProvider and a
 * YahooRepository. The instance holds a provider for each. get resolves them in exactly that order
 * on every call before passing them to the static provideYahooDomain. The
 * YahooAccMailAuthRepository input is the type ProvideYahooAccMailAuthRepositoryFactory produces,
 * so requesting this factory's output also pulls that repository from its provider.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.File;

import app.credentials.ClientCredentials;

import oauth2.YahooOauth2ParamsProvider;

import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooAccMailAuthRepository;
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository;
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractorFactory;

public final class ProvideYahooDomainFactory implements Factory<YahooInteractorFactory> {
    private final YahooModule yahooModule;

    private final Provider<ClientCredentials> credentialsProvider;

    /**
     * An unqualified File binding. Its value is passed unchanged as the module method's second
     * argument, and how the file is used is decided by provideYahooInteractor.
     */
    private final Provider<File> fileProvider;

    private final Provider<YahooAccMailAuthRepository> accMailAuthRepositoryProvider;

    /**
     * Holds a provider of YahooOauth2ParamsProvider, so get() yields the params provider object
     * itself, not the OAuth2 parameters.
     */
    private final Provider<YahooOauth2ParamsProvider> oauth2ParamsProvider;

    private final Provider<YahooRepository> yahooRepositoryProvider;

    private ProvideYahooDomainFactory(YahooModule yahooModule,
            Provider<ClientCredentials> credentialsProvider, Provider<File> fileProvider,
            Provider<YahooAccMailAuthRepository> accMailAuthRepositoryProvider,
            Provider<YahooOauth2ParamsProvider> oauth2ParamsProvider,
            Provider<YahooRepository> yahooRepositoryProvider) {
        this.yahooModule = yahooModule;
        this.credentialsProvider = credentialsProvider;
        this.fileProvider = fileProvider;
        this.accMailAuthRepositoryProvider = accMailAuthRepositoryProvider;
        this.oauth2ParamsProvider = oauth2ParamsProvider;
        this.yahooRepositoryProvider = yahooRepositoryProvider;
    }

    @Override
    public YahooInteractorFactory get() {
        return provideYahooDomain(yahooModule, credentialsProvider.get(), fileProvider.get(), accMailAuthRepositoryProvider.get(), oauth2ParamsProvider.get(), yahooRepositoryProvider.get());
    }

    public static ProvideYahooDomainFactory create(YahooModule yahooModule,
            Provider<ClientCredentials> credentialsProvider, Provider<File> fileProvider,
            Provider<YahooAccMailAuthRepository> accMailAuthRepositoryProvider,
            Provider<YahooOauth2ParamsProvider> oauth2ParamsProvider,
            Provider<YahooRepository> yahooRepositoryProvider) {
        return new ProvideYahooDomainFactory(yahooModule, credentialsProvider, fileProvider, accMailAuthRepositoryProvider, oauth2ParamsProvider, yahooRepositoryProvider);
    }

    public static YahooInteractorFactory provideYahooDomain(YahooModule instance,
            ClientCredentials credentials, File fileProvider,
            YahooAccMailAuthRepository accMailAuthRepositoryProvider,
            YahooOauth2ParamsProvider oauth2ParamsProvider, YahooRepository yahooRepositoryProvider) {
        // Arguments are positional and match the constructor's provider order; a null interactor
        // factory makes checkNotNullFromProvides throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideYahooInteractor(credentials, fileProvider, accMailAuthRepositoryProvider, oauth2ParamsProvider, yahooRepositoryProvider));
    }
}
