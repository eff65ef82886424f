/*
 * Creates IconSettingsViewModel for Dagger from four providers: the icon interactor, a coroutine
 * dispatcher, the payment status provider and a SourceAccessGate. create captures the providers.
 * get resolves each one and passes the values to newInstance, which calls the constructor in the
 * same argument order.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view;

import dagger.internal.Factory;
import dagger.internal.Provider;

import access.SourceAccessGate;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.cloud.billing.UserPaymentStatusProvider;
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.ChangeIconInteractor;

public final class IconSettingsViewModel_Factory implements Factory<IconSettingsViewModel> {
  private final Provider<ChangeIconInteractor> interactorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<UserPaymentStatusProvider> userPaymentStatusProvider;

  /**
   * Supplies the SourceAccessGate passed as the constructor's last argument, where the parameter
   * is named isUserPaidUseCase.
   */
  private final Provider<SourceAccessGate> isUserPaidUseCaseProvider;

  private IconSettingsViewModel_Factory(Provider<ChangeIconInteractor> interactorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<UserPaymentStatusProvider> userPaymentStatusProvider,
      Provider<SourceAccessGate> isUserPaidUseCaseProvider) {
    this.interactorProvider = interactorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.userPaymentStatusProvider = userPaymentStatusProvider;
    this.isUserPaidUseCaseProvider = isUserPaidUseCaseProvider;
  }

  @Override
  public IconSettingsViewModel get() {
    // Resolves every dependency on each call, so each get() yields a separate view model.
    // Arguments follow the constructor's order: interactor, dispatcher, payment status, then
    // access gate.
    return newInstance(interactorProvider.get(), dispatcherProvider.get(), userPaymentStatusProvider.get(), isUserPaidUseCaseProvider.get());
  }

  public static IconSettingsViewModel_Factory create(
      Provider<ChangeIconInteractor> interactorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<UserPaymentStatusProvider> userPaymentStatusProvider,
      Provider<SourceAccessGate> isUserPaidUseCaseProvider) {
    return new IconSettingsViewModel_Factory(interactorProvider, dispatcherProvider, userPaymentStatusProvider, isUserPaidUseCaseProvider);
  }

  public static IconSettingsViewModel newInstance(ChangeIconInteractor interactor,
      CoroutineDispatcher dispatcher, UserPaymentStatusProvider userPaymentStatusProvider,
      SourceAccessGate isUserPaidUseCase) {
    // Static entry point that needs no factory instance. Callers must keep the same four-argument
    // order.
    return new IconSettingsViewModel(interactor, dispatcher, userPaymentStatusProvider, isUserPaidUseCase);
  }
}
