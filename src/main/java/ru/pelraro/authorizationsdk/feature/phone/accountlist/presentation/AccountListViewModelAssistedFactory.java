/*
 * Adapts an AccountListViewModelFactory to AccountListViewModel.Factory2: create forwards the
 * SavedStateHandle to the wrapped factory's get, which resolves the remaining dependencies and
 * returns a new AccountListViewModel.
 */
package ru.pelraro.authorizationsdk.feature.phone.accountlist.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AccountListViewModelAssistedFactory implements AccountListViewModel.Factory2 {
    private final AccountListViewModelFactory factory;

    AccountListViewModelAssistedFactory(AccountListViewModelFactory factory) {
        this.factory = factory;
    }

    @Override
    public AccountListViewModel create(SavedStateHandle savedStateHandle) {
        // Holds no state of its own, so repeated calls differ only by the handle and whatever the
        // providers return.
        return factory.get(savedStateHandle);
    }

    // Wraps a single factory instance in a provider that always returns it.
    public static Provider<AccountListViewModel.Factory2> create(AccountListViewModelFactory factory) {
        return InstanceFactory.create(new AccountListViewModelAssistedFactory(factory));
    }
}
