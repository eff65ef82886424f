/*
 * Builds EnterEmailCodeAfterListAccViewModel instances from a caller-supplied SavedStateHandle
 * plus eight dependencies, each held as a Provider. create() only stores the Providers.
 * get(handle) resolves each one and forwards everything to newInstance(), which calls the view
 * model constructor directly. Because resolution happens inside get(), every view model draws its
 * dependencies at the moment it is built, and whether instances are shared is decided by the
 * bindings behind each Provider, not here.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder;
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.ResendEmailCodeUseCase;
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.domain.usecase.VerifyEmailCodeUseCase;
import ru.pelraro.util.log.InternalLogger;
import ui.systembars.SystemBarsHelper;

public final class EnterEmailCodeAfterListAccViewModelFactory {
  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<CoroutineDispatcher> mainDispatcher;

  private final Provider<VerifyEmailCodeUseCase> emailCodeUseCaseProvider;

  private final Provider<ResendEmailCodeUseCase> resendEmailCodeUseCaseProvider;

  private final Provider<StepHolder> cloudFlavorProvider;

  /**
   * Supplies the EnterEmailCodeAfterListAccRouter given to the view model constructor.
   */
  private final Provider<EnterEmailCodeAfterListAccRouter> assistedFactoryProvider;

  private final Provider<SystemBarsHelper> dependencyProvider;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Private, so instances come only from create(); it just stores the Providers and resolves none
   * of them, so construction never touches the dependencies.
   */
  private EnterEmailCodeAfterListAccViewModelFactory(
      Provider<CoroutineDispatcher> ioDispatcher, Provider<CoroutineDispatcher> mainDispatcher,
      Provider<VerifyEmailCodeUseCase> emailCodeUseCaseProvider,
      Provider<ResendEmailCodeUseCase> resendEmailCodeUseCaseProvider,
      Provider<StepHolder> cloudFlavorProvider,
      Provider<EnterEmailCodeAfterListAccRouter> assistedFactoryProvider,
      Provider<SystemBarsHelper> dependencyProvider, Provider<InternalLogger> loggerProvider) {
    this.ioDispatcher = ioDispatcher;
    this.mainDispatcher = mainDispatcher;
    this.emailCodeUseCaseProvider = emailCodeUseCaseProvider;
    this.resendEmailCodeUseCaseProvider = resendEmailCodeUseCaseProvider;
    this.cloudFlavorProvider = cloudFlavorProvider;
    this.assistedFactoryProvider = assistedFactoryProvider;
    this.dependencyProvider = dependencyProvider;
    this.loggerProvider = loggerProvider;
  }

  public static EnterEmailCodeAfterListAccViewModelFactory create(
      Provider<CoroutineDispatcher> ioDispatcher, Provider<CoroutineDispatcher> mainDispatcher,
      Provider<VerifyEmailCodeUseCase> emailCodeUseCaseProvider,
      Provider<ResendEmailCodeUseCase> resendEmailCodeUseCaseProvider,
      Provider<StepHolder> cloudFlavorProvider,
      Provider<EnterEmailCodeAfterListAccRouter> assistedFactoryProvider,
      Provider<SystemBarsHelper> dependencyProvider, Provider<InternalLogger> loggerProvider) {
    return new EnterEmailCodeAfterListAccViewModelFactory(ioDispatcher, mainDispatcher, emailCodeUseCaseProvider, resendEmailCodeUseCaseProvider, cloudFlavorProvider, assistedFactoryProvider, dependencyProvider, loggerProvider);
  }

  /**
   * Static entry point that needs no Providers and builds a view model from already-resolved
   * objects. The arguments follow the view model constructor exactly, and ioDispatcher must come
   * before mainDispatcher: both have the same type, so the compiler cannot catch a swap.
   */
  public static EnterEmailCodeAfterListAccViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher ioDispatcher, CoroutineDispatcher mainDispatcher,
      VerifyEmailCodeUseCase emailCodeUseCase, ResendEmailCodeUseCase resendEmailCodeUseCase,
      StepHolder cloudFlavor, EnterEmailCodeAfterListAccRouter assistedFactory,
      SystemBarsHelper dependency, InternalLogger logger) {
    return new EnterEmailCodeAfterListAccViewModel(handle, ioDispatcher, mainDispatcher, emailCodeUseCase, resendEmailCodeUseCase, cloudFlavor, assistedFactory, dependency, logger);
  }

  public EnterEmailCodeAfterListAccViewModel get(SavedStateHandle handle) {
    // Calls get() on every Provider once per invocation, left to right, then builds the view
    // model; the handle is forwarded unchanged, with no null check.
    return newInstance(handle, ioDispatcher.get(), mainDispatcher.get(), emailCodeUseCaseProvider.get(), resendEmailCodeUseCaseProvider.get(), cloudFlavorProvider.get(), assistedFactoryProvider.get(), dependencyProvider.get(), loggerProvider.get());
  }
}
