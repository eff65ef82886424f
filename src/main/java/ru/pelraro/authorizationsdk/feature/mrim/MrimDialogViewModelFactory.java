/*
 * Produces MrimDialogViewModel instances. create stores six dependency providers; on every call,
 * provideViewModel resolves each with get() and hands the results, plus the caller's
 * SavedStateHandle, to the static createViewModel, which runs the view model constructor.
 * MrimDialogViewModelAssistedFactory reaches this class only through provideViewModel.
 */
package ru.pelraro.authorizationsdk.feature.mrim;

import androidx.lifecycle.SavedStateHandle;

import auth.config2.MrimConfig;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.InternalLogger;

public final class MrimDialogViewModelFactory {
    private final Provider<MrimAuthenticator> authenticator;
    private final Provider<CoroutineDispatcher> dispatcher;
    private final Provider<MrimConfig> dialogInteractor;
    private final Provider<InternalLogger> logger;
    private final Provider<Resources> resources;
    /**
     * The flag is unboxed when it is passed to createViewModel, so a null from this provider makes
     * provideViewModel throw NullPointerException.
     */
    private final Provider<Boolean> enabled;

    private MrimDialogViewModelFactory(Provider<MrimAuthenticator> authenticator, Provider<CoroutineDispatcher> dispatcher, Provider<MrimConfig> dialogInteractor, Provider<InternalLogger> logger, Provider<Resources> resources, Provider<Boolean> enabled) {
        this.authenticator = authenticator;
        this.dispatcher = dispatcher;
        this.dialogInteractor = dialogInteractor;
        this.logger = logger;
        this.resources = resources;
        this.enabled = enabled;
    }

    public static MrimDialogViewModelFactory create(Provider<MrimAuthenticator> authenticator, Provider<CoroutineDispatcher> dispatcher, Provider<MrimConfig> dialogInteractor, Provider<InternalLogger> logger, Provider<Resources> resources, Provider<Boolean> enabled) {
        return new MrimDialogViewModelFactory(authenticator, dispatcher, dialogInteractor, logger, resources, enabled);
    }

    /**
     * Builds a view model directly from resolved objects, without going through any provider.
     */
    public static MrimDialogViewModel createViewModel(SavedStateHandle savedStateHandle, MrimAuthenticator authenticator, CoroutineDispatcher dispatcher, MrimConfig dialogInteractor, InternalLogger logger, Resources resources, boolean enabled) {
        return new MrimDialogViewModel(savedStateHandle, authenticator, dispatcher, dialogInteractor, logger, resources, enabled);
    }

    public MrimDialogViewModel provideViewModel(SavedStateHandle savedStateHandle) {
        // The arguments follow the field declaration order, which matches createViewModel's
        // parameters. Every call asks each provider again, so nothing is cached here between view
        // models.
        return createViewModel(savedStateHandle, authenticator.get(), dispatcher.get(), dialogInteractor.get(), logger.get(), resources.get(), enabled.get());
    }
}
