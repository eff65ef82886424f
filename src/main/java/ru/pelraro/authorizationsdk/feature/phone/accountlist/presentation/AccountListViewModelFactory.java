/*
 * Creates AccountListViewModel instances from six stored providers and a SavedStateHandle passed
 * on each call. get resolves each provider on every call, in declaration order, and passes the
 * values to the static provideViewModel, which invokes the constructor with the handle first. The
 * private constructor leaves newInstance as the only way to get a factory.
 */
package ru.pelraro.authorizationsdk.feature.phone.accountlist.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import analytics3.AuthAnalytics;
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory;
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder;
import ru.pelraro.util.log.InternalLogger;

public final class AccountListViewModelFactory {
  /**
   * Set once in the constructor and read only in get, as with every provider field here.
   */
  private final Provider<StepHolder> cloudFlavorProvider;

  private final Provider<CheckPhoneUseCaseFactory> phoneDomainProvider;

  private final Provider<AuthAnalytics> accountProvider;

  /**
   * The IO and main dispatcher providers have the same type, so their position in each parameter
   * list decides which dispatcher lands in which constructor slot.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<InternalLogger> loggerProvider;

  private AccountListViewModelFactory(
      Provider<StepHolder> cloudFlavorProvider, Provider<CheckPhoneUseCaseFactory> phoneDomainProvider, Provider<AuthAnalytics> accountProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<InternalLogger> loggerProvider) {
    this.cloudFlavorProvider = cloudFlavorProvider;
    this.phoneDomainProvider = phoneDomainProvider;
    this.accountProvider = accountProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Keeps providers, not values, so each get call resolves them again.
   */
  public static AccountListViewModelFactory newInstance(
      Provider<StepHolder> cloudFlavorProvider, Provider<CheckPhoneUseCaseFactory> phoneDomainProvider, Provider<AuthAnalytics> accountProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<InternalLogger> loggerProvider) {

    return new AccountListViewModelFactory(cloudFlavorProvider, phoneDomainProvider,accountProvider, ioDispatcherProvider,mainDispatcherProvider, loggerProvider);
  }

  /**
   * Usable without any provider when the values are already at hand; the argument order must match
   * the AccountListViewModel constructor.
   */
  public static AccountListViewModel provideViewModel(
      SavedStateHandle savedStateHandle,
      StepHolder cloudFlavorProvider,
      CheckPhoneUseCaseFactory phoneDomainProvider,
      AuthAnalytics accountProvider,
      CoroutineDispatcher ioDispatcherProvider,
      CoroutineDispatcher mainDispatcherProvider,
      InternalLogger loggerProvider) {
    return new AccountListViewModel(savedStateHandle, cloudFlavorProvider, phoneDomainProvider, accountProvider, ioDispatcherProvider, mainDispatcherProvider, loggerProvider);
  }

  /**
   * Each call returns a new AccountListViewModel, and the handle is passed through untouched.
   */
  public AccountListViewModel get(SavedStateHandle savedStateHandle) {
    return provideViewModel(
        savedStateHandle,
        cloudFlavorProvider.get(),
        phoneDomainProvider.get(),
        accountProvider.get(),
        ioDispatcherProvider.get(),
        mainDispatcherProvider.get(),
        loggerProvider.get()
    );
  }
}
