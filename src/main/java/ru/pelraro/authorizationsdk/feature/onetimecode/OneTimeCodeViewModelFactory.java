/*
 * Assembles OneTimeCodeViewModel instances. create stores six providers, and provideViewModel
 * calls get() on each of them for every new view model. createViewModel then passes the
 * SavedStateHandle, followed by the resolved dispatcher, logger, system bars helper, resources,
 * resource listener and URL resolver, to the constructor.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode;

import androidx.lifecycle.SavedStateHandle;

import app.listeners.ResourceListener;
import ui.systembars.SystemBarsHelper;
import common.urls.UrlsResolver;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.Logger;

public final class OneTimeCodeViewModelFactory {
    private final Provider<CoroutineDispatcher> dispatcher;
    private final Provider<Logger> logger;
    /**
     * The field types, not their names, show what each provider yields. This one supplies a
     * SystemBarsHelper, the view model's fourth constructor argument.
     */
    private final Provider<SystemBarsHelper> codeRepository;
    private final Provider<Resources> resources;
    private final Provider<ResourceListener> codeValidator;
    private final Provider<UrlsResolver> codeTimer;

    /**
     * The constructor is private, so instances come only through create. Nothing is resolved here,
     * which defers every get() until a view model is needed.
     */
    private OneTimeCodeViewModelFactory(Provider<CoroutineDispatcher> dispatcher, Provider<Logger> logger, Provider<SystemBarsHelper> codeRepository, Provider<Resources> resources, Provider<ResourceListener> codeValidator, Provider<UrlsResolver> codeTimer) {
        this.dispatcher = dispatcher;
        this.logger = logger;
        this.codeRepository = codeRepository;
        this.resources = resources;
        this.codeValidator = codeValidator;
        this.codeTimer = codeTimer;
    }

    public static OneTimeCodeViewModelFactory create(Provider<CoroutineDispatcher> dispatcher, Provider<Logger> logger, Provider<SystemBarsHelper> codeRepository, Provider<Resources> resources, Provider<ResourceListener> codeValidator, Provider<UrlsResolver> codeTimer) {
        return new OneTimeCodeViewModelFactory(dispatcher, logger, codeRepository, resources, codeValidator, codeTimer);
    }

    public static OneTimeCodeViewModel createViewModel(SavedStateHandle savedStateHandle, CoroutineDispatcher dispatcher, Logger logger, SystemBarsHelper codeRepository, Resources resources, ResourceListener codeValidator, UrlsResolver codeTimer) {
        return new OneTimeCodeViewModel(savedStateHandle, dispatcher, logger, codeRepository, resources, codeValidator, codeTimer);
    }

    /**
     * The six get() calls run in field order on each invocation. A provider that builds new
     * objects therefore gives each view model its own copy.
     */
    public OneTimeCodeViewModel provideViewModel(SavedStateHandle savedStateHandle) {
        return createViewModel(savedStateHandle, dispatcher.get(), logger.get(), codeRepository.get(), resources.get(), codeValidator.get(), codeTimer.get());
    }
}
