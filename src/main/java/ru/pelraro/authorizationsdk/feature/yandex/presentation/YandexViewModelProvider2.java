/*
 * Builds YandexViewModel instances for Dagger. create stores eleven dependency providers, and get
 * resolves each of them at call time. get then passes the results, together with a caller-supplied
 * SavedStateHandle, to newInstance, which calls the YandexViewModel constructor. The handle is a
 * per-call argument rather than a provider, so it can differ for each ViewModel while the other
 * dependencies come from the graph.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import app.config2.CommonConfig;

import webview.WebViewHelper;

import analytics.YandexAnalytics;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback;
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexAuthSessionFactory;
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexAuthUrlInteractorFactory;
import ru.pelraro.util.log.InternalLogger;

import ui.systembars.SystemBarsHelper;

public final class YandexViewModelProvider2 {

    /**
     * Only the Provider is kept and nothing is fetched from it until get runs, so building this
     * object creates no dependency.
     */
    private final Provider<YandexAuthSessionFactory> interactor;
    private final Provider<YandexAuthUrlInteractorFactory> router;
    private final Provider<CommonConfig> analytics;
    private final Provider<InternalLogger> logger;
    private final Provider<WebViewHelper> errorMapper;
    private final Provider<SystemBarsHelper> authMapper;
    private final Provider<YandexAnalytics> accountRepository;
    private final Provider<AuthActivityCallback> authActivityRouter;
    private final Provider<Resources> resources;
    /**
     * ioDispatcher and mainDispatcher share the type CoroutineDispatcher, so only their position
     * in create and the constructor keeps them apart; swapping them still compiles.
     */
    private final Provider<CoroutineDispatcher> ioDispatcher;
    private final Provider<CoroutineDispatcher> mainDispatcher;

    /**
     * Private, so instances come only from create.
     */
    private YandexViewModelProvider2(
            Provider<YandexAuthSessionFactory> interactor,
            Provider<YandexAuthUrlInteractorFactory> router,
            Provider<CommonConfig> analytics,
            Provider<InternalLogger> logger,
            Provider<WebViewHelper> errorMapper,
            Provider<SystemBarsHelper> authMapper,
            Provider<YandexAnalytics> accountRepository,
            Provider<AuthActivityCallback> authActivityRouter,
            Provider<Resources> resources,
            Provider<CoroutineDispatcher> ioDispatcher,
            Provider<CoroutineDispatcher> mainDispatcher
    ){
        this.interactor = interactor;
        this.router = router;
        this.analytics = analytics;
        this.logger = logger;
        this.errorMapper = errorMapper;
        this.authMapper = authMapper;
        this.accountRepository = accountRepository;
        this.authActivityRouter = authActivityRouter;
        this.resources = resources;
        this.ioDispatcher = ioDispatcher;
        this.mainDispatcher = mainDispatcher;
    }

    /**
     * Performs no checks and stores each argument as given, so a null Provider fails only later,
     * when get calls it.
     */
    public static YandexViewModelProvider2 create(
            Provider<YandexAuthSessionFactory> interactor,
            Provider<YandexAuthUrlInteractorFactory> router,
            Provider<CommonConfig> analytics,
            Provider<InternalLogger> logger,
            Provider<WebViewHelper> errorMapper,
            Provider<SystemBarsHelper> authMapper,
            Provider<YandexAnalytics> accountRepository,
            Provider<AuthActivityCallback> authActivityRouter,
            Provider<Resources> resources,
            Provider<CoroutineDispatcher> ioDispatcher,
            Provider<CoroutineDispatcher> mainDispatcher
    ) {
        return new YandexViewModelProvider2(
                interactor,
                router,
                analytics,
                logger,
                errorMapper,
                authMapper,
                accountRepository,
                authActivityRouter,
                resources,
                ioDispatcher,
                mainDispatcher
        );
    }

    /**
     * Takes already resolved dependencies in the order of the YandexViewModel constructor. The
     * SavedStateHandle goes sixth, between the WebViewHelper and the SystemBarsHelper, which
     * differs from the order of the providers in create.
     */
    public static YandexViewModel newInstance(
            YandexAuthSessionFactory interactor,
            YandexAuthUrlInteractorFactory router,
            CommonConfig analytics,
            InternalLogger logger,
            WebViewHelper errorMapper,
            SavedStateHandle saveStateHandle,
            SystemBarsHelper authMapper,
            YandexAnalytics accountRepository,
            AuthActivityCallback authActivityRouter,
            Resources resources,
            CoroutineDispatcher ioDispatcher,
            CoroutineDispatcher mainDispatcher
    ) {
        return new YandexViewModel(
                interactor,
                router,
                analytics,
                logger,
                errorMapper,
                saveStateHandle,
                authMapper,
                accountRepository,
                authActivityRouter,
                resources,
                ioDispatcher,
                mainDispatcher
        );
    }

    /**
     * Calls get on every provider once per ViewModel, in parameter order. Whether two ViewModels
     * share a dependency instance depends on how that Provider was bound, not on this method. The
     * handle passes through unchanged.
     */
    public YandexViewModel get(SavedStateHandle savedStateHandle) {
        return newInstance(
                interactor.get(),
                router.get(),
                analytics.get(),
                logger.get(),
                errorMapper.get(),
                savedStateHandle,
                authMapper.get(),
                accountRepository.get(),
                authActivityRouter.get(),
                resources.get(),
                ioDispatcher.get(),
                mainDispatcher.get()
        );
    }
}
