/*
 * Supplies an EmailRepository by passing an AccountManagerDelegate to the base module's
 * provideAccountLoginRepository. Each get() resolves the delegate provider and calls the static
 * provideTokenInterceptor, which throws NullPointerException on a null result.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import accounts3.AccountManagerDelegate;

import app.auth.email.EmailRepository;

public final class TokenInterceptorFactory implements Factory<EmailRepository> {
    private final AuthSdkBaseModule module;

    /**
     * This provider yields the AccountManagerDelegate, the type that AccountAuthenticatorFactory
     * supplies.
     */
    private final Provider<AccountManagerDelegate> tokenProviderProvider;

    private TokenInterceptorFactory(AuthSdkBaseModule module,
            Provider<AccountManagerDelegate> tokenProviderProvider) {
        this.module = module;
        this.tokenProviderProvider = tokenProviderProvider;
    }

    public static TokenInterceptorFactory create(AuthSdkBaseModule module,
            Provider<AccountManagerDelegate> tokenProviderProvider) {
        return new TokenInterceptorFactory(module, tokenProviderProvider);
    }

    /**
     * The EmailRepository returned here is the input type that TokenProviderFactory takes.
     */
    public static EmailRepository provideTokenInterceptor(AuthSdkBaseModule instance,
            AccountManagerDelegate tokenProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountLoginRepository(tokenProvider));
    }

    @Override
    public EmailRepository get() {
        return provideTokenInterceptor(module, tokenProviderProvider.get());
    }
}
