/*
 * Builds YandexHelpViewModel instances. The static create stores five dependency providers, and
 * the instance method create resolves them at call time. It hands them, with a caller-supplied
 * SavedStateHandle, to newInstance, which calls the YandexHelpViewModel constructor.
 */
package ru.pelraro.authorizationsdk.feature.yandexhelp;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import authresult3.AuthResultListener;

import auth.config2.YandexHelpConfiguration;

import ru.pelraro.util.log.InternalLogger;

import ui.systembars.SystemBarsHelper;

public final class YandexHelpViewModelProvider {

    /**
     * Dependencies stay wrapped in Providers until the instance create runs, so constructing this
     * object fetches nothing.
     */
    private final Provider<CoroutineDispatcher> dispatcher;
    private final Provider<SystemBarsHelper> helpRouter;
    private final Provider<AuthResultListener> repository;
    private final Provider<YandexHelpConfiguration> settings;
    private final Provider<InternalLogger> logger;

    private YandexHelpViewModelProvider(
            Provider<CoroutineDispatcher> dispatcher,
            Provider<SystemBarsHelper> helpRouter,
            Provider<AuthResultListener> repository,
            Provider<YandexHelpConfiguration> settings,
            Provider<InternalLogger> logger
    ) {
        this.dispatcher = dispatcher;
        this.helpRouter = helpRouter;
        this.repository = repository;
        this.settings = settings;
        this.logger = logger;
    }

    /**
     * Stores its arguments as given, without null checks.
     */
    public static YandexHelpViewModelProvider create(
            Provider<CoroutineDispatcher> dispatcher,
            Provider<SystemBarsHelper> helpRouter,
            Provider<AuthResultListener> repository,
            Provider<YandexHelpConfiguration> settings,
            Provider<InternalLogger> logger
    ) {
        return new YandexHelpViewModelProvider(
                dispatcher,
                helpRouter,
                repository,
                settings,
                logger
        );
    }

    /**
     * Here the SavedStateHandle comes first, matching the YandexHelpViewModel constructor rather
     * than the provider order. The SystemBarsHelper supplied by the helpRouter field becomes the
     * statusNavBarHelper argument.
     */
    public static YandexHelpViewModel newInstance(
            SavedStateHandle savedStateHandle,
            CoroutineDispatcher dispatcher,
            SystemBarsHelper statusNavBarHelper,
            AuthResultListener repository,
            YandexHelpConfiguration settings,
            InternalLogger logger
    ) {
        return new YandexHelpViewModel(
                savedStateHandle,
                dispatcher,
                statusNavBarHelper,
                repository,
                settings,
                logger
        );
    }

    /**
     * Calls get on each of the five providers once per ViewModel, so any sharing of dependencies
     * between ViewModels follows each Provider's own binding. The handle passes through unchanged.
     */
    public YandexHelpViewModel create(SavedStateHandle handle) {
        return newInstance(
                handle,
                dispatcher.get(),
                helpRouter.get(),
                repository.get(),
                settings.get(),
                logger.get()
        );
    }
}
