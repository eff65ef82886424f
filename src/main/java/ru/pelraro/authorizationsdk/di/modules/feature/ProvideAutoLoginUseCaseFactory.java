/*
 * Builds the AutologinUseCase binding from a SocialAuthRepository and an AuthConfig through
 * AuthFeatureModule.provideStartAutologinUseCase. create stores the module and both providers
 * without resolving them. Each get() resolves them in that order and hands the values to the
 * static provideAutoLoginUseCase, which generated code can also call directly with ready values.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import socialrepository.SocialAuthRepository;

import auth.config2.AuthConfig;

import ru.pelraro.authorizationsdk.feature.login.domain.autologin.AutologinUseCase;

public final class ProvideAutoLoginUseCaseFactory implements Factory<AutologinUseCase> {
    private final AuthFeatureModule loginModule;

    private final Provider<SocialAuthRepository> socialAuthRepositoryProvider;

    private final Provider<AuthConfig> authConfigProvider;

    private ProvideAutoLoginUseCaseFactory(AuthFeatureModule loginModule,
            Provider<SocialAuthRepository> socialAuthRepositoryProvider, Provider<AuthConfig> authConfigProvider) {
        this.loginModule = loginModule;
        this.socialAuthRepositoryProvider = socialAuthRepositoryProvider;
        this.authConfigProvider = authConfigProvider;
    }

    @Override
    public AutologinUseCase get() {
        // Nothing is cached here: every get() calls the module method again, so whether callers
        // share one AutologinUseCase depends on how this factory is scoped where it is wired.
        return provideAutoLoginUseCase(loginModule, socialAuthRepositoryProvider.get(), authConfigProvider.get());
    }

    public static ProvideAutoLoginUseCaseFactory create(AuthFeatureModule loginModule,
            Provider<SocialAuthRepository> socialAuthRepositoryProvider, Provider<AuthConfig> authConfigProvider) {
        return new ProvideAutoLoginUseCaseFactory(loginModule, socialAuthRepositoryProvider, authConfigProvider);
    }

    public static AutologinUseCase provideAutoLoginUseCase(AuthFeatureModule instance,
            SocialAuthRepository socialAuthRepository, AuthConfig authConfig) {
        return Preconditions.checkNotNullFromProvides(instance.provideStartAutologinUseCase(socialAuthRepository, authConfig));
    }
}
