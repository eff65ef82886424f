/*
 * Builds CodeReceivedTypeBottomSheetViewModel from a SavedStateHandle plus a Resources and a
 * CloudAuthConfig taken from two providers. get resolves both providers on each call and passes
 * them to the static provideViewModel, which invokes the constructor.
 */
package ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation;

import app.cloud.config.CloudAuthConfig;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;

public final class CodeReceivedTypeBottomSheetViewModelFactory {
    private final Provider<Resources> resourcesProvider;

    private final Provider<CloudAuthConfig> codeTypeUseCaseProvider;

    /**
     * Private, so newInstance is the only way in.
     */
    private CodeReceivedTypeBottomSheetViewModelFactory(
            Provider<Resources> resourcesProvider,
            Provider<CloudAuthConfig> codeTypeUseCaseProvider
    ) {
        this.resourcesProvider = resourcesProvider;
        this.codeTypeUseCaseProvider = codeTypeUseCaseProvider;
    }

    public static CodeReceivedTypeBottomSheetViewModelFactory newInstance(
            Provider<Resources> resourcesProvider,
            Provider<CloudAuthConfig> codeTypeUseCaseProvider
    ) {
        return new CodeReceivedTypeBottomSheetViewModelFactory(resourcesProvider, codeTypeUseCaseProvider);
    }

    /**
     * Takes resolved values, so it can build a view model without providers; the parameter order
     * follows the constructor.
     */
    public static CodeReceivedTypeBottomSheetViewModel provideViewModel(
            SavedStateHandle savedStateHandle,
            Resources resourcesProvider,
            CloudAuthConfig codeTypeUseCaseProvider
    ) {
        return new CodeReceivedTypeBottomSheetViewModel(savedStateHandle, resourcesProvider, codeTypeUseCaseProvider);
    }

    /**
     * Both providers are asked again on every call, and each call returns a new view model.
     */
    public CodeReceivedTypeBottomSheetViewModel get(SavedStateHandle savedStateHandle) {
        return provideViewModel(
                savedStateHandle,
                resourcesProvider.get(),
                codeTypeUseCaseProvider.get()
        );
    }
}
