/*
 * Provides a PikachuCaptchaVmDelegate from CustomServerModule, feeding it a CoroutineDispatcher
 * and a CaptchaFetcher. create keeps the module and two providers. On each call, get resolves the
 * dispatcher first and the fetcher second, then routes them through provideCaptchaVmDelegate,
 * which calls providePikachuCaptchaVmDelegate and rejects null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import captcha.CaptchaFetcher;

import ru.pelraro.authorizationsdk.feature.customserver.presentation.delegates.PikachuCaptchaVmDelegate;

public final class ProvideCaptchaVmDelegateFactory implements Factory<PikachuCaptchaVmDelegate> {
    private final CustomServerModule customServerModule;

    /**
     * Resolved on every get() call; in the static method this value arrives under the parameter
     * name dispatcherProvider, but it is the dispatcher itself, not a provider.
     */
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<CaptchaFetcher> captchaFetcherProvider;

    private ProvideCaptchaVmDelegateFactory(CustomServerModule customServerModule,
            Provider<CoroutineDispatcher> dispatcherProvider, Provider<CaptchaFetcher> captchaFetcherProvider) {
        this.customServerModule = customServerModule;
        this.dispatcherProvider = dispatcherProvider;
        this.captchaFetcherProvider = captchaFetcherProvider;
    }

    @Override
    public PikachuCaptchaVmDelegate get() {
        return provideCaptchaVmDelegate(customServerModule, dispatcherProvider.get(), captchaFetcherProvider.get());
    }

    public static ProvideCaptchaVmDelegateFactory create(CustomServerModule customServerModule,
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<CaptchaFetcher> captchaFetcherProvider) {
        return new ProvideCaptchaVmDelegateFactory(customServerModule, dispatcherProvider, captchaFetcherProvider);
    }

    public static PikachuCaptchaVmDelegate provideCaptchaVmDelegate(CustomServerModule instance,
            CoroutineDispatcher dispatcherProvider, CaptchaFetcher captchaFetcher) {
        // A null from the module raises a NullPointerException here instead of being handed on as
        // a delegate.
        return Preconditions.checkNotNullFromProvides(instance.providePikachuCaptchaVmDelegate(dispatcherProvider, captchaFetcher));
    }
}
