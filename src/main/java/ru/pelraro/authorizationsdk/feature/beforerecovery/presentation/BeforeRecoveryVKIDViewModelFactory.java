/*
 * Builds BeforeRecoveryVKIDViewModel instances from five Dagger providers plus a SavedStateHandle
 * supplied at creation time. create only stores the providers. get(handle) resolves all five and
 * passes them with the handle to newBeforeRecoveryVKIDViewModel, which calls the view model
 * constructor, so each get call yields a new view model.
 */
package ru.pelraro.authorizationsdk.feature.beforerecovery.presentation;

import androidx.lifecycle.SavedStateHandle;

import analytics.BeforeRecoveryAnalytics;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.util.log.Logger;
import ui.systembars.SystemBarsHelper;

public final class BeforeRecoveryVKIDViewModelFactory {

    private final Provider<CoroutineDispatcher> dispatcherProvider;
    private final Provider<Logger> loggerProvider;
    /**
     * Supplies a boxed Boolean that get unboxes into the constructor's primitive boolean, so a
     * provider that returns null makes get throw NullPointerException before any view model is
     * built.
     */
    private final Provider<Boolean> booleanProvider;
    private final Provider<BeforeRecoveryAnalytics> interactorProvider;
    private final Provider<SystemBarsHelper> stateProvider;

    private BeforeRecoveryVKIDViewModelFactory(
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<Logger> loggerProvider,
            Provider<Boolean> booleanProvider,
            Provider<BeforeRecoveryAnalytics> interactorProvider,
            Provider<SystemBarsHelper> stateProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.loggerProvider = loggerProvider;
        this.booleanProvider = booleanProvider;
        this.interactorProvider = interactorProvider;
        this.stateProvider = stateProvider;
    }

    public static ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModelFactory create(
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<Logger> loggerProvider,
            Provider<Boolean> booleanProvider,
            Provider<BeforeRecoveryAnalytics> interactorProvider,
            Provider<SystemBarsHelper> stateProvider) {
        return new ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModelFactory(dispatcherProvider, loggerProvider, booleanProvider, interactorProvider, stateProvider);
    }

    /**
     * Takes ready values instead of providers; the flag arrives already as a primitive, so it can
     * never be null here.
     */
    public static ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModel newBeforeRecoveryVKIDViewModel(
            SavedStateHandle stateHandle,
            CoroutineDispatcher dispatcher,
            Logger logger,
            boolean booleanValue,
            BeforeRecoveryAnalytics interactor,
            SystemBarsHelper stateHelper) {
        return new ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModel(stateHandle, dispatcher, logger, booleanValue, interactor, stateHelper);
    }

    /**
     * Resolves the providers in argument order: dispatcher, logger, flag, BeforeRecoveryAnalytics,
     * then SystemBarsHelper. A throw from any one of them aborts creation.
     */
    public ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModel get(SavedStateHandle handle) {
        return newBeforeRecoveryVKIDViewModel(handle, dispatcherProvider.get(),
                loggerProvider.get(), booleanProvider.get(),
                interactorProvider.get(), stateProvider.get());
    }
}
