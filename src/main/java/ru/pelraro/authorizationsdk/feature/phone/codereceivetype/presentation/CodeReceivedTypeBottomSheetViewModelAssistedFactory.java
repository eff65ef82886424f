/*
 * Implements CodeReceivedTypeBottomSheetViewModel.ViewModelComponent by delegating create to a
 * wrapped CodeReceivedTypeBottomSheetViewModelFactory. The static create returns a provider around
 * one such wrapper, so every caller of that provider shares the same wrapper.
 */
package ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CodeReceivedTypeBottomSheetViewModelAssistedFactory implements CodeReceivedTypeBottomSheetViewModel.ViewModelComponent {
    private final CodeReceivedTypeBottomSheetViewModelFactory factory;

    CodeReceivedTypeBottomSheetViewModelAssistedFactory(CodeReceivedTypeBottomSheetViewModelFactory factory) {
        this.factory = factory;
    }

    @Override
    public CodeReceivedTypeBottomSheetViewModel create(SavedStateHandle savedStateHandle) {
        // Forwards the handle unchanged, and the wrapped factory supplies the Resources and
        // CloudAuthConfig.
        return factory.get(savedStateHandle);
    }

    // Wraps a single factory instance in a provider that always returns it.
    public static Provider<CodeReceivedTypeBottomSheetViewModel.ViewModelComponent> create(CodeReceivedTypeBottomSheetViewModelFactory factory) {
        return InstanceFactory.create(new CodeReceivedTypeBottomSheetViewModelAssistedFactory(factory));
    }
}
