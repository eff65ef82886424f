/*
 * Creates OKLoginViewModel instances from four providers and a SavedStateHandle. create keeps the
 * providers, and provideViewModel calls get() on each per request. The static createViewModel then
 * passes the handle first, followed by the resolved objects, to the view model constructor.
 */
package ru.pelraro.authorizationsdk.feature.ok.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.ok.domain.OKAuthInteractor;
import ru.pelraro.util.log.Logger;

public final class OKLoginViewModelFactory {
    /**
     * Supplies the OKZensaBex passed as the view model's second argument, ahead of the auth
     * interactor.
     */
    private final Provider<OKZensaBex> zensaBex;
    private final Provider<OKAuthInteractor> authInteractor;
    private final Provider<CoroutineDispatcher> dispatcher;
    private final Provider<Logger> logger;

    private OKLoginViewModelFactory(Provider<OKZensaBex> zensaBex, Provider<OKAuthInteractor> authInteractor, Provider<CoroutineDispatcher> dispatcher, Provider<Logger> logger) {
        this.zensaBex = zensaBex;
        this.authInteractor = authInteractor;
        this.dispatcher = dispatcher;
        this.logger = logger;
    }

    public static OKLoginViewModelFactory create(Provider<OKZensaBex> zensaBex, Provider<OKAuthInteractor> authInteractor, Provider<CoroutineDispatcher> dispatcher, Provider<Logger> logger) {
        return new OKLoginViewModelFactory(zensaBex, authInteractor, dispatcher, logger);
    }

    public static OKLoginViewModel createViewModel(SavedStateHandle savedStateHandle, OKZensaBex zensaBex, OKAuthInteractor authInteractor, CoroutineDispatcher dispatcher, Logger logger) {
        return new OKLoginViewModel(savedStateHandle, zensaBex, authInteractor, dispatcher, logger);
    }

    /**
     * Every call resolves all four providers again, so whether two view models share an interactor
     * or a logger depends on the providers given to create.
     */
    public OKLoginViewModel provideViewModel(SavedStateHandle savedStateHandle) {
        return createViewModel(savedStateHandle, zensaBex.get(), authInteractor.get(), dispatcher.get(), logger.get());
    }
}
