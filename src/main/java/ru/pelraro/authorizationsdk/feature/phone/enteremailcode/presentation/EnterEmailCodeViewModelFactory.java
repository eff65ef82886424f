/*
 * Builds EnterEmailCodeViewModel instances from nine stored providers and a SavedStateHandle given
 * on each call. newInstance captures the providers through the private constructor, and get
 * resolves them anew on every call and passes them with the handle to the static provideViewModel,
 * which invokes the constructor. Nothing is cached between calls, so each view model gets whatever
 * the providers return at that moment.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder;
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.ResendEmailCodeUseCase;
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.SwitchToSmsUseCase;
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.VerifyEmailCodeUseCase;
import ru.pelraro.util.log.InternalLogger;
import ui.systembars.SystemBarsHelper;

public final class EnterEmailCodeViewModelFactory {
    /**
     * Shares its type with defaultDispatcher, so only position in the parameter lists keeps the
     * two apart, and a swap would still compile.
     */
    private final Provider<CoroutineDispatcher> ioDispatcher;

    private final Provider<CoroutineDispatcher> defaultDispatcher;

    /**
     * The VerifyEmailCodeUseCase, ResendEmailCodeUseCase and SwitchToSmsUseCase providers have
     * distinct types, so misordering them fails to compile, unlike the dispatchers.
     */
    private final Provider<VerifyEmailCodeUseCase> emailCodeUseCaseProvider;

    private final Provider<ResendEmailCodeUseCase> resendEmailCodeUseCaseProvider;

    private final Provider<SwitchToSmsUseCase> switchToSmsUseCaseProvider;

    private final Provider<StepHolder> cloudFlavorProvider;

    /**
     * Supplies EnterEmailCodeActions; every provider field is set once in the constructor and read
     * only in get.
     */
    private final Provider<EnterEmailCodeActions> codeTypeProvider;

    private final Provider<SystemBarsHelper> stringProvider;

    private final Provider<InternalLogger> loggerProvider;

    /**
     * Private, so newInstance is the only way to build the factory.
     */
    private EnterEmailCodeViewModelFactory(
            Provider<CoroutineDispatcher> ioDispatcher,
            Provider<CoroutineDispatcher> defaultDispatcher,
            Provider<VerifyEmailCodeUseCase> emailCodeUseCaseProvider,
            Provider<ResendEmailCodeUseCase> resendEmailCodeUseCaseProvider,
            Provider<SwitchToSmsUseCase> switchToSmsUseCaseProvider,
            Provider<StepHolder> cloudFlavorProvider,
            Provider<EnterEmailCodeActions> codeTypeProvider,
            Provider<SystemBarsHelper> stringProvider,
            Provider<InternalLogger> loggerProvider
    ) {
        this.ioDispatcher = ioDispatcher;
        this.defaultDispatcher = defaultDispatcher;
        this.emailCodeUseCaseProvider = emailCodeUseCaseProvider;
        this.resendEmailCodeUseCaseProvider = resendEmailCodeUseCaseProvider;
        this.switchToSmsUseCaseProvider = switchToSmsUseCaseProvider;
        this.cloudFlavorProvider = cloudFlavorProvider;
        this.codeTypeProvider = codeTypeProvider;
        this.stringProvider = stringProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Only stores the providers, and none is asked for a value here.
     */
    public static EnterEmailCodeViewModelFactory newInstance(
            Provider<CoroutineDispatcher> ioDispatcher,
            Provider<CoroutineDispatcher> defaultDispatcher,
            Provider<VerifyEmailCodeUseCase> emailCodeUseCaseProvider,
            Provider<ResendEmailCodeUseCase> resendEmailCodeUseCaseProvider,
            Provider<SwitchToSmsUseCase> switchToSmsUseCaseProvider,
            Provider<StepHolder> cloudFlavorProvider,
            Provider<EnterEmailCodeActions> codeTypeProvider,
            Provider<SystemBarsHelper> stringProvider,
            Provider<InternalLogger> loggerProvider) {

        return new EnterEmailCodeViewModelFactory(ioDispatcher,
                defaultDispatcher,
                emailCodeUseCaseProvider,
                resendEmailCodeUseCaseProvider,
                switchToSmsUseCaseProvider,
                cloudFlavorProvider,
                codeTypeProvider,
                stringProvider,
                loggerProvider);
    }

    /**
     * Static and provider-free, so it can build a view model from values already at hand, passing
     * them to the constructor in the listed order.
     */
    public static EnterEmailCodeViewModel provideViewModel(
            SavedStateHandle savedStateHandle,
            CoroutineDispatcher ioDispatcher,
            CoroutineDispatcher defaultDispatcher,
            VerifyEmailCodeUseCase emailCodeUseCaseProvider,
            ResendEmailCodeUseCase resendEmailCodeUseCaseProvider,
            SwitchToSmsUseCase switchToSmsUseCaseProvider,
            StepHolder cloudFlavorProvider,
            EnterEmailCodeActions codeTypeProvider,
            SystemBarsHelper stringProvider,
            InternalLogger loggerProvider) {
        // Arguments are matched by position, so this list must follow the constructor's parameter
        // order exactly.
        return new EnterEmailCodeViewModel(
                savedStateHandle,
                ioDispatcher,
                defaultDispatcher,
                emailCodeUseCaseProvider,
                resendEmailCodeUseCaseProvider,
                switchToSmsUseCaseProvider,
                cloudFlavorProvider,
                codeTypeProvider,
                stringProvider,
                loggerProvider
        );
    }

    /**
     * Example: for a handle h, get(h) resolves the nine providers left to right, from ioDispatcher
     * to loggerProvider, then returns provideViewModel(h, ...), a new EnterEmailCodeViewModel; if
     * a provider throws, the later ones are not asked and no view model is built.
     */
    public EnterEmailCodeViewModel get(SavedStateHandle savedStateHandle) {
        return provideViewModel(
                savedStateHandle,
                ioDispatcher.get(),
                defaultDispatcher.get(),
                emailCodeUseCaseProvider.get(),
                resendEmailCodeUseCaseProvider.get(),
                switchToSmsUseCaseProvider.get(),
                cloudFlavorProvider.get(),
                codeTypeProvider.get(),
                stringProvider.get(),
                loggerProvider.get()
        );
    }
}
