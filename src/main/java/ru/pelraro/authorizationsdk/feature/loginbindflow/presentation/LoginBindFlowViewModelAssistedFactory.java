/*
 * Adapts a LoginBindFlowViewModelFactory to the ViewModelFactory2 interface, so a caller passes
 * only a SavedStateHandle and the wrapped factory's providers fill in every other dependency.
 */
package ru.pelraro.authorizationsdk.feature.loginbindflow.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class LoginBindFlowViewModelAssistedFactory implements LoginBindFlowViewModel.ViewModelFactory2 {
    private final LoginBindFlowViewModelFactory factory;

    LoginBindFlowViewModelAssistedFactory(LoginBindFlowViewModelFactory factory) {
        this.factory = factory;
    }

    public static Provider<LoginBindFlowViewModel.ViewModelFactory2> create5(
            LoginBindFlowViewModelFactory factory) {
        // The Provider returned here gives back this same adapter on every get().
        return InstanceFactory.create(new LoginBindFlowViewModelAssistedFactory(factory));
    }

    @Override
    public LoginBindFlowViewModel create(SavedStateHandle savedStateHandle) {
        return factory.provideViewModel(savedStateHandle);
    }
}
