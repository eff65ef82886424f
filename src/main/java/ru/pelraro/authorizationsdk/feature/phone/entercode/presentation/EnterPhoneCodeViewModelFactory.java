/*
 * Builds EnterPhoneCodeViewModel instances from eight stored providers and a SavedStateHandle
 * given on each call. newInstance captures the providers through the private constructor. Each
 * time get runs, it resolves every provider in field order and passes the results to the static
 * provideViewModel, which calls the constructor. EnterPhoneCodeViewModelAssistedFactory reaches
 * this class through get.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.presentation;

import app.entercode.RequestCodeUseCase;
import app.entercode.VerifyCodeUseCase;
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder;
import ui.systembars.SystemBarsHelper;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.util.log.InternalLogger;

public final class EnterPhoneCodeViewModelFactory {
    /**
     * The two dispatcher providers share a type, so only their position in each parameter list
     * separates them; a swap compiles and silently changes which dispatcher the view model gets.
     */
    private final Provider<CoroutineDispatcher> ioDispatcher;

    private final Provider<CoroutineDispatcher> defaultDispatcher;

    /**
     * The VerifyCodeUseCase and RequestCodeUseCase providers sit in this order in the constructor,
     * newInstance and provideViewModel; keep all three aligned when adding or moving a dependency.
     */
    private final Provider<VerifyCodeUseCase> phoneCodeUseCaseProvider;

    private final Provider<RequestCodeUseCase> codeValidatorProvider;

    private final Provider<StepHolder> cloudFlavorProvider;

    /**
     * Supplies EnterPhoneCodeCallbacks, passed in the constructor slot after the StepHolder.
     */
    private final Provider<EnterPhoneCodeCallbacks> codeTypeProvider;

    private final Provider<SystemBarsHelper> stringProvider;

    private final Provider<InternalLogger> loggerProvider;

    private EnterPhoneCodeViewModelFactory(
            Provider<CoroutineDispatcher> ioDispatcher,
            Provider<CoroutineDispatcher> defaultDispatcher,
            Provider<VerifyCodeUseCase> phoneCodeUseCaseProvider,
            Provider<RequestCodeUseCase> codeValidatorProvider,
            Provider<StepHolder> cloudFlavorProvider,
            Provider<EnterPhoneCodeCallbacks> codeTypeProvider,
            Provider<SystemBarsHelper> stringProvider,
            Provider<InternalLogger> loggerProvider
    ) {
        this.ioDispatcher = ioDispatcher;
        this.defaultDispatcher = defaultDispatcher;
        this.phoneCodeUseCaseProvider = phoneCodeUseCaseProvider;
        this.codeValidatorProvider = codeValidatorProvider;
        this.cloudFlavorProvider = cloudFlavorProvider;
        this.codeTypeProvider = codeTypeProvider;
        this.stringProvider = stringProvider;
        this.loggerProvider = loggerProvider;
    }

    public static EnterPhoneCodeViewModelFactory newInstance(
            Provider<CoroutineDispatcher> ioDispatcher,
            Provider<CoroutineDispatcher> defaultDispatcher,
            Provider<VerifyCodeUseCase> phoneCodeUseCaseProvider,
            Provider<RequestCodeUseCase> codeValidatorProvider,
            Provider<StepHolder> cloudFlavorProvider,
            Provider<EnterPhoneCodeCallbacks> codeTypeProvider,
            Provider<SystemBarsHelper> stringProvider,
            Provider<InternalLogger> loggerProvider) {

        // Builds the factory only; no provider is asked for a value until get runs.
        return new EnterPhoneCodeViewModelFactory(ioDispatcher, defaultDispatcher, phoneCodeUseCaseProvider,
                codeValidatorProvider, cloudFlavorProvider, codeTypeProvider, stringProvider, loggerProvider);
    }

    /**
     * Provider-free entry that takes resolved values and maps them one to one onto the
     * EnterPhoneCodeViewModel constructor.
     */
    public static EnterPhoneCodeViewModel provideViewModel(
            SavedStateHandle savedStateHandle,
            CoroutineDispatcher ioDispatcher,
            CoroutineDispatcher defaultDispatcher,
            VerifyCodeUseCase phoneCodeUseCaseProvider,
            RequestCodeUseCase codeValidatorProvider,
            StepHolder cloudFlavorProvider,
            EnterPhoneCodeCallbacks codeTypeProvider,
            SystemBarsHelper stringProvider,
            InternalLogger loggerProvider) {
        return new EnterPhoneCodeViewModel(savedStateHandle, ioDispatcher, defaultDispatcher, phoneCodeUseCaseProvider,
                codeValidatorProvider, cloudFlavorProvider, codeTypeProvider, stringProvider, loggerProvider);
    }

    /**
     * Example: given a handle h, get(h) resolves ioDispatcher through loggerProvider left to
     * right, then calls provideViewModel(h, ...) to return a new EnterPhoneCodeViewModel; an
     * exception from any provider ends the call before the constructor runs.
     */
    public EnterPhoneCodeViewModel get(SavedStateHandle savedStateHandle) {
        return provideViewModel(
                savedStateHandle,
                ioDispatcher.get(),
                defaultDispatcher.get(),
                phoneCodeUseCaseProvider.get(),
                codeValidatorProvider.get(),
                cloudFlavorProvider.get(),
                codeTypeProvider.get(),
                stringProvider.get(),
                loggerProvider.get()
        );
    }
}
