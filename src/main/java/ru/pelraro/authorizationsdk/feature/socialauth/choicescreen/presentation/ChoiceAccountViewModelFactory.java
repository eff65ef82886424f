/*
 * Builds ChoiceAccountViewModel instances from a SavedStateHandle and thirteen providers, covering
 * a dispatcher, logging, resources, several VK and exchange collaborators and a Boolean flag.
 * create captures the providers in a new factory, get resolves all thirteen on each call and
 * passes them with the handle to newInstance, and newInstance calls the constructor directly. The
 * flag arrives boxed from its provider but reaches the view model as a primitive boolean.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.Logger;

import app.auth.email.EmailCheckUseCase;
import app.auth.callbacks.AuthFlowListener;
import auth.vkid.ExchangeResultHolder;
import authsdk.vkid.VkidResultHolder;
import app.ralnolin.exchange.EsiaExchangeInteractor;
import ru.pelraro.authorizationsdk.feature.authactivity.vk.VkAuthResultHandler;
import errors.ErrorDelegateOwner;
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.MailTokenAuthUseCase;
import ui.systembars.SystemBarsHelper;

public final class ChoiceAccountViewModelFactory {
  private final Provider<CoroutineDispatcher> dispatcher;

  private final Provider<Logger> logger;

  private final Provider<EmailCheckUseCase> accountsStore;

  private final Provider<Resources> resources;

  private final Provider<AuthFlowListener> loginUseCase;

  private final Provider<ExchangeResultHolder> saveUseCase;

  private final Provider<VkidResultHolder> socialUseCase;

  private final Provider<EsiaExchangeInteractor> tracker;

  private final Provider<VkAuthResultHandler> vkAuth;

  private final Provider<ErrorDelegateOwner> domainRepository;

  private final Provider<MailTokenAuthUseCase> vkIdUseCase;

  private final Provider<SystemBarsHelper> validator;

  /**
   * Declared last and passed last in create, get and newInstance; a new dependency must be added
   * at the same position in all three and in the view model constructor, or the calls will not
   * match the constructor.
   */
  private final Provider<Boolean> vkEnabled;

  /**
   * Only stores the thirteen providers and reads none of them, so a provider that fails does so
   * when a view model is requested, not when the factory is built.
   */
  private ChoiceAccountViewModelFactory(Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> logger, Provider<EmailCheckUseCase> accountsStore,
      Provider<Resources> resources, Provider<AuthFlowListener> loginUseCase,
      Provider<ExchangeResultHolder> saveUseCase, Provider<VkidResultHolder> socialUseCase,
      Provider<EsiaExchangeInteractor> tracker, Provider<VkAuthResultHandler> vkAuth,
      Provider<ErrorDelegateOwner> domainRepository, Provider<MailTokenAuthUseCase> vkIdUseCase,
      Provider<SystemBarsHelper> validator, Provider<Boolean> vkEnabled) {
    this.dispatcher = dispatcher;
    this.logger = logger;
    this.accountsStore = accountsStore;
    this.resources = resources;
    this.loginUseCase = loginUseCase;
    this.saveUseCase = saveUseCase;
    this.socialUseCase = socialUseCase;
    this.tracker = tracker;
    this.vkAuth = vkAuth;
    this.domainRepository = domainRepository;
    this.vkIdUseCase = vkIdUseCase;
    this.validator = validator;
    this.vkEnabled = vkEnabled;
  }

  public ChoiceAccountViewModel get(SavedStateHandle handle) {
    // Arguments are evaluated left to right, so providers are read in field order; vkEnabled is
    // read and unboxed last, and a null from it throws NullPointerException after all the other
    // providers have already been read.
    return newInstance(handle, dispatcher.get(), logger.get(), accountsStore.get(), resources.get(), loginUseCase.get(), saveUseCase.get(), socialUseCase.get(), tracker.get(), vkAuth.get(), domainRepository.get(), vkIdUseCase.get(), validator.get(), vkEnabled.get().booleanValue());
  }

  public static ChoiceAccountViewModelFactory create(Provider<CoroutineDispatcher> dispatcher,
      Provider<Logger> logger, Provider<EmailCheckUseCase> accountsStore,
      Provider<Resources> resources, Provider<AuthFlowListener> loginUseCase,
      Provider<ExchangeResultHolder> saveUseCase, Provider<VkidResultHolder> socialUseCase,
      Provider<EsiaExchangeInteractor> tracker, Provider<VkAuthResultHandler> vkAuth,
      Provider<ErrorDelegateOwner> domainRepository, Provider<MailTokenAuthUseCase> vkIdUseCase,
      Provider<SystemBarsHelper> validator, Provider<Boolean> vkEnabled) {
    return new ChoiceAccountViewModelFactory(dispatcher, logger, accountsStore, resources, loginUseCase, saveUseCase, socialUseCase, tracker, vkAuth, domainRepository, vkIdUseCase, validator, vkEnabled);
  }

  /**
   * Takes resolved values instead of providers, letting a caller build a view model with instances
   * it already holds; it does no checks of its own before calling the constructor.
   */
  public static ChoiceAccountViewModel newInstance(SavedStateHandle handle,
      CoroutineDispatcher dispatcher, Logger logger, EmailCheckUseCase accountsStore,
      Resources resources, AuthFlowListener loginUseCase, ExchangeResultHolder saveUseCase,
      VkidResultHolder socialUseCase, EsiaExchangeInteractor tracker, VkAuthResultHandler vkAuth,
      ErrorDelegateOwner domainRepository, MailTokenAuthUseCase vkIdUseCase,
      SystemBarsHelper validator, boolean vkEnabled) {
    return new ChoiceAccountViewModel(handle, dispatcher, logger, accountsStore, resources, loginUseCase, saveUseCase, socialUseCase, tracker, vkAuth, domainRepository, vkIdUseCase, validator, vkEnabled);
  }
}
