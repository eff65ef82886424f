/*
 * Supplies an EmailCheckUseCase by passing an EmailRepository, the type that
 * TokenInterceptorFactory supplies, to the base module's provideAccountLoginUseCase. Each get()
 * resolves the repository provider and null-checks the module's result.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.auth.email.EmailCheckUseCase;
import app.auth.email.EmailRepository;

public final class TokenProviderFactory implements Factory<EmailCheckUseCase> {
    private final AuthSdkBaseModule module;

    /**
     * This provider is resolved on every get(), and nothing is cached.
     */
    private final Provider<EmailRepository> tokenSourceProvider;

    private TokenProviderFactory(AuthSdkBaseModule module,
            Provider<EmailRepository> tokenSourceProvider) {
        this.module = module;
        this.tokenSourceProvider = tokenSourceProvider;
    }

    public static TokenProviderFactory create(AuthSdkBaseModule module,
            Provider<EmailRepository> tokenSourceProvider) {
        return new TokenProviderFactory(module, tokenSourceProvider);
    }

    public static EmailCheckUseCase provideTokenProvider(AuthSdkBaseModule instance,
            EmailRepository tokenSource) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountLoginUseCase(tokenSource));
    }

    @Override
    public EmailCheckUseCase get() {
        return provideTokenProvider(module, tokenSourceProvider.get());
    }
}
