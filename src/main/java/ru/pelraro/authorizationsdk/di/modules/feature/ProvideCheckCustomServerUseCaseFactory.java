/*
 * Supplies CheckCustomServerUseCase by calling CustomServerModule.provideCustomServerRepository
 * with three values: the CustomServerMailApi, an ActiveAccountModeProvider and a Resources
 * wrapper. The factory holds a provider for each and resolves all three on every get() in
 * declaration order. It then forwards them to the static provideCheckCustomServerUseCase, which
 * can also be used without a factory instance when the values are already at hand.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;

import accountmode.ActiveAccountModeProvider;

import customserver.usecase.CheckCustomServerUseCase;

import ru.pelraro.authorizationsdk.feature.customserver.data.CustomServerMailApi;

public final class ProvideCheckCustomServerUseCaseFactory implements Factory<CheckCustomServerUseCase> {
    private final CustomServerModule customServerModule;

    /**
     * Holds a provider, not a value, so the API is not obtained until get() is called.
     */
    private final Provider<CustomServerMailApi> customServerApiProvider;

    private final Provider<ActiveAccountModeProvider> activeAccountModeProvider;

    private final Provider<Resources> resourcesProvider;

    private ProvideCheckCustomServerUseCaseFactory(CustomServerModule customServerModule,
            Provider<CustomServerMailApi> customServerApiProvider,
            Provider<ActiveAccountModeProvider> activeAccountModeProvider,
            Provider<Resources> resourcesProvider) {
        this.customServerModule = customServerModule;
        this.customServerApiProvider = customServerApiProvider;
        this.activeAccountModeProvider = activeAccountModeProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public CheckCustomServerUseCase get() {
        return provideCheckCustomServerUseCase(customServerModule, customServerApiProvider.get(), activeAccountModeProvider.get(), resourcesProvider.get());
    }

    public static ProvideCheckCustomServerUseCaseFactory create(CustomServerModule customServerModule,
            Provider<CustomServerMailApi> customServerApiProvider,
            Provider<ActiveAccountModeProvider> activeAccountModeProvider,
            Provider<Resources> resourcesProvider) {
        return new ProvideCheckCustomServerUseCaseFactory(customServerModule, customServerApiProvider, activeAccountModeProvider, resourcesProvider);
    }

    public static CheckCustomServerUseCase provideCheckCustomServerUseCase(CustomServerModule instance,
            CustomServerMailApi customServerApiProvider, ActiveAccountModeProvider activeAccountModeProvider,
            Resources resourcesProvider) {
        // The module method's result is returned as the CheckCustomServerUseCase; a null result
        // makes checkNotNullFromProvides throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideCustomServerRepository(customServerApiProvider, activeAccountModeProvider, resourcesProvider));
    }
}
