/*
 * Supplies an ExternalAuthInteractor by combining an ExternalAuthRepository and an AuthConfig
 * through the external-auth module's provideExternalAuthInteractor. create captures the module and
 * both providers without resolving them. Each get() resolves them, repository first and config
 * second, and calls the static provideAuthInteractor, which turns a null result into a
 * NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;

import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthInteractor;
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthRepository;

public final class AuthInteractorFactory implements Factory<ExternalAuthInteractor> {
    private final ExternalAuthModule module;

    private final Provider<ExternalAuthRepository> repositoryProvider;

    /**
     * This provider yields the AuthConfig that the module receives as its second argument.
     */
    private final Provider<AuthConfig> settingsProvider;

    private AuthInteractorFactory(
            ExternalAuthModule module,
            Provider<ExternalAuthRepository> repositoryProvider,
            Provider<AuthConfig> settingsProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    public static AuthInteractorFactory create(
            ExternalAuthModule module,
            Provider<ExternalAuthRepository> repositoryProvider,
            Provider<AuthConfig> settingsProvider) {
        return new AuthInteractorFactory(module, repositoryProvider, settingsProvider);
    }

    public static ExternalAuthInteractor provideAuthInteractor(ExternalAuthModule instance,
            ExternalAuthRepository repository, AuthConfig settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideExternalAuthInteractor(repository, settings));
    }

    /**
     * No result is cached here, so two get() calls invoke the module twice.
     */
    @Override
    public ExternalAuthInteractor get() {
        return provideAuthInteractor(module, repositoryProvider.get(), settingsProvider.get());
    }
}
