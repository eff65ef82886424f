/*
 * Builds OutlookViewModel instances from nine providers and a SavedStateHandle given on each call.
 * create stores the providers. provideViewModel calls get() on each in field order and forwards
 * the handle and the nine results to the static createViewModel, which calls the view model
 * constructor in the same order. Two of the providers share the type CoroutineDispatcher, so their
 * positions, not their types, decide which dispatcher the view model receives in which slot.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation;

import androidx.lifecycle.SavedStateHandle;

import analytics.Analytics2;
import webview.WebViewHelper;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback;
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookAuthInteractorFactory;
import ru.pelraro.util.log.InternalLogger;
import ui.systembars.SystemBarsHelper;

public final class OutlookViewModelFactory {
    /**
     * Supplies the OutlookAuthInteractorFactory, the view model's second constructor argument.
     * Throughout this class, the declared type of each field, not its name, says what it yields.
     */
    private final Provider<OutlookAuthInteractorFactory> outlookRepository;
    private final Provider<InternalLogger> logger;
    private final Provider<WebViewHelper> authRepository;
    private final Provider<SystemBarsHelper> authConfig;
    private final Provider<Analytics2> outlookMapper;
    private final Provider<AuthActivityCallback> authActivityRouter;
    private final Provider<Resources> resources;
    /**
     * ioDispatcher and mainDispatcher have the same type, so swapping them in the constructor, in
     * create or in provideViewModel would still compile. Only the argument order keeps them apart.
     */
    private final Provider<CoroutineDispatcher> ioDispatcher;
    private final Provider<CoroutineDispatcher> mainDispatcher;

    private OutlookViewModelFactory(Provider<OutlookAuthInteractorFactory> outlookRepository, Provider<InternalLogger> logger, Provider<WebViewHelper> authRepository, Provider<SystemBarsHelper> authConfig, Provider<Analytics2> outlookMapper, Provider<AuthActivityCallback> authActivityRouter, Provider<Resources> resources, Provider<CoroutineDispatcher> ioDispatcher, Provider<CoroutineDispatcher> mainDispatcher) {
        this.outlookRepository = outlookRepository;
        this.logger = logger;
        this.authRepository = authRepository;
        this.authConfig = authConfig;
        this.outlookMapper = outlookMapper;
        this.authActivityRouter = authActivityRouter;
        this.resources = resources;
        this.ioDispatcher = ioDispatcher;
        this.mainDispatcher = mainDispatcher;
    }

    public static OutlookViewModelFactory create(Provider<OutlookAuthInteractorFactory> outlookRepository, Provider<InternalLogger> logger, Provider<WebViewHelper> authRepository, Provider<SystemBarsHelper> authConfig, Provider<Analytics2> outlookMapper, Provider<AuthActivityCallback> authActivityRouter, Provider<Resources> resources, Provider<CoroutineDispatcher> ioDispatcher, Provider<CoroutineDispatcher> mainDispatcher) {
        return new OutlookViewModelFactory(outlookRepository, logger, authRepository, authConfig, outlookMapper, authActivityRouter, resources, ioDispatcher, mainDispatcher);
    }

    /**
     * When called from provideViewModel, coroutineDispatcher receives ioDispatcher.get() and
     * coroutineDispatcher2 receives mainDispatcher.get(). Both are passed on to the constructor in
     * that same order.
     */
    public static OutlookViewModel createViewModel(SavedStateHandle savedStateHandle, OutlookAuthInteractorFactory outlookAuthInteractorFactory, InternalLogger internalLogger, WebViewHelper webViewHelper, SystemBarsHelper systemBarsHelper, Analytics2 analytics2, AuthActivityCallback authActivityCallback, Resources resources, CoroutineDispatcher coroutineDispatcher, CoroutineDispatcher coroutineDispatcher2) {
        return new OutlookViewModel(savedStateHandle, outlookAuthInteractorFactory, internalLogger, webViewHelper, systemBarsHelper, analytics2, authActivityCallback, resources, coroutineDispatcher, coroutineDispatcher2);
    }

    /**
     * Each call resolves all nine providers anew, so a view model receives shared objects only
     * where a provider returns the same instance every time.
     */
    public OutlookViewModel provideViewModel(SavedStateHandle savedStateHandle) {
        return createViewModel(savedStateHandle, outlookRepository.get(), logger.get(), authRepository.get(), authConfig.get(), outlookMapper.get(), authActivityRouter.get(), resources.get(), ioDispatcher.get(), mainDispatcher.get());
    }
}
