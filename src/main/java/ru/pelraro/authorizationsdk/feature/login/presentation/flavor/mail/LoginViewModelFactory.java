/*
 * Builds LoginViewModel instances by pairing a caller-supplied SavedStateHandle with twenty-six
 * dependencies held as Dagger providers. create stores the providers in a new factory.
 * createViewModel later calls get() on each provider and passes the results, along with the
 * handle, to newInstance, which calls the LoginViewModel constructor. Only providers are stored,
 * so nothing is resolved until a view model is requested, and each request asks every provider
 * again. The assisted adapter in this package supplies the handle by calling createViewModel.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail;

import accounts3.AccountManagerDelegate;

import accountmode.AccountModeProvider;

import analytics3.AuthAnalytics;

import app.auth.usecase.LoginOptionsUseCase;
import app.auth.usecase.ServiceNamesUseCase;

import app.autologin.AutologinResolver;

import auth.callbacks2.LoginEventListener;

import auth.config2.AuthConfig;

import email.EmailCompleter;

import app.email.services.EmailServicesProvider;

import errors.ErrorDelegateOwner;

import app.session.listener.SessionListener;

import ui.systembars.SystemBarsHelper;

import auth.vkid3.SessionLoader;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback;
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDInteractor;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.AutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.process.ProcessAutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.OfflineStateProvider;
import ru.pelraro.util.log.InternalLogger;

/**
 * Builds {@link LoginViewModel} from its injected providers and a {@link SavedStateHandle}.
 */
public final class LoginViewModelFactory {
  /**
   * This flag is boxed, and createViewModel unboxes it with booleanValue(). A provider that yields
   * null therefore makes view-model creation fail with NullPointerException before the
   * LoginViewModel constructor runs.
   */
  private final Provider<Boolean> isLoginWithVkEnabledProvider;

  private final Provider<InternalLogger> loggerProvider;

  private final Provider<SystemBarsHelper> systemBarsHelperProvider;

  private final Provider<AuthConfig> authConfigProvider;

  /**
   * This is the only dispatcher passed through to the view model. Unlike the vkmail factory, this
   * flavor takes no separate main and IO dispatchers.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCaseProvider;

  private final Provider<LoginEventListener> loginEventListenerProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  private final Provider<SessionListener> sessionListenerProvider;

  private final Provider<AuthActivityCallback> authActivityCallbackProvider;

  private final Provider<EmailServicesProvider> emailServicesProviderProvider;

  private final Provider<ServiceNamesUseCase> serviceNamesUseCaseProvider;

  private final Provider<LoginOptionsUseCase> loginOptionsUseCaseProvider;

  private final Provider<SessionLoader> sessionLoaderProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<OfflineStateProvider> offlineStateProviderProvider;

  private final Provider<ErrorDelegateOwner> errorDelegateOwnerProvider;

  private final Provider<LongClickLogoDelegate> longClickLogoDelegateProvider;

  private final Provider<EmailCompleter> emailCompleterProvider;

  private final Provider<ForceVKIDInteractor> forceVKIDInteractorProvider;

  private final Provider<AccountManagerDelegate> accountManagerDelegateProvider;

  private final Provider<AutologinUseCase> autologinUseCaseProvider;

  private final Provider<ProcessAutologinUseCase> processAutologinUseCaseProvider;

  private final Provider<FinishAutologinUseCase> finishAutologinUseCaseProvider;

  private final Provider<AutologinResolver> autologinResolverProvider;

  private final Provider<AccountModeProvider> accountModeProviderProvider;

  /**
   * The constructor is private, so instances come only from create. The numbered parameters map to
   * fields strictly in declaration order. Every provider here has a distinct type argument, so a
   * reordered call site fails to compile rather than silently wiring the wrong dependency.
   */
  private LoginViewModelFactory(Provider<Boolean> provider, Provider<InternalLogger> provider2,
      Provider<SystemBarsHelper> provider3, Provider<AuthConfig> provider4,
      Provider<CoroutineDispatcher> provider5, Provider<GetPushAuthInfoUseCase> provider6,
      Provider<LoginEventListener> provider7, Provider<AuthAnalytics> provider8,
      Provider<SessionListener> provider9, Provider<AuthActivityCallback> provider10,
      Provider<EmailServicesProvider> provider11, Provider<ServiceNamesUseCase> provider12,
      Provider<LoginOptionsUseCase> provider13, Provider<SessionLoader> provider14,
      Provider<Resources> provider15, Provider<OfflineStateProvider> provider16,
      Provider<ErrorDelegateOwner> provider17, Provider<LongClickLogoDelegate> provider18,
      Provider<EmailCompleter> provider19, Provider<ForceVKIDInteractor> provider20,
      Provider<AccountManagerDelegate> provider21, Provider<AutologinUseCase> provider22,
      Provider<ProcessAutologinUseCase> provider23,
      Provider<FinishAutologinUseCase> provider24, Provider<AutologinResolver> provider25,
      Provider<AccountModeProvider> provider26) {
    // Only references are stored and no get() is called here. Building the factory therefore
    // touches no dependency, and a provider that would fail is not noticed until createViewModel
    // runs.
    this.isLoginWithVkEnabledProvider = provider;
    this.loggerProvider = provider2;
    this.systemBarsHelperProvider = provider3;
    this.authConfigProvider = provider4;
    this.dispatcherProvider = provider5;
    this.getPushAuthInfoUseCaseProvider = provider6;
    this.loginEventListenerProvider = provider7;
    this.authAnalyticsProvider = provider8;
    this.sessionListenerProvider = provider9;
    this.authActivityCallbackProvider = provider10;
    this.emailServicesProviderProvider = provider11;
    this.serviceNamesUseCaseProvider = provider12;
    this.loginOptionsUseCaseProvider = provider13;
    this.sessionLoaderProvider = provider14;
    this.resourcesProvider = provider15;
    this.offlineStateProviderProvider = provider16;
    this.errorDelegateOwnerProvider = provider17;
    this.longClickLogoDelegateProvider = provider18;
    this.emailCompleterProvider = provider19;
    this.forceVKIDInteractorProvider = provider20;
    this.accountManagerDelegateProvider = provider21;
    this.autologinUseCaseProvider = provider22;
    this.processAutologinUseCaseProvider = provider23;
    this.finishAutologinUseCaseProvider = provider24;
    this.autologinResolverProvider = provider25;
    this.accountModeProviderProvider = provider26;
  }

  /**
   * Each call queries all twenty-six providers afresh. Whether two view models share, say, the
   * same logger depends only on how that provider is bound, which this class does not decide.
   */
  public LoginViewModel createViewModel(SavedStateHandle savedStateHandle) {
    // Java evaluates these arguments left to right, so providers are queried in the listed order.
    // An exception from one, such as a null flag in the first, stops the later ones from being
    // queried. savedStateHandle is the one argument not taken from a provider, and it must stay
    // fifth to match newInstance.
    return newInstance(isLoginWithVkEnabledProvider.get().booleanValue(), loggerProvider.get(), systemBarsHelperProvider.get(), authConfigProvider.get(), savedStateHandle, dispatcherProvider.get(), getPushAuthInfoUseCaseProvider.get(), loginEventListenerProvider.get(), authAnalyticsProvider.get(), sessionListenerProvider.get(), authActivityCallbackProvider.get(), emailServicesProviderProvider.get(), serviceNamesUseCaseProvider.get(), loginOptionsUseCaseProvider.get(), sessionLoaderProvider.get(), resourcesProvider.get(), offlineStateProviderProvider.get(), errorDelegateOwnerProvider.get(), longClickLogoDelegateProvider.get(), emailCompleterProvider.get(), forceVKIDInteractorProvider.get(), accountManagerDelegateProvider.get(), autologinUseCaseProvider.get(), processAutologinUseCaseProvider.get(), finishAutologinUseCaseProvider.get(), autologinResolverProvider.get(), accountModeProviderProvider.get());
  }

  /**
   * This is the public way to obtain a factory, and it performs no checks. A null provider is
   * stored as is and only fails with NullPointerException when createViewModel calls get() on it.
   */
  public static LoginViewModelFactory create(Provider<Boolean> provider,
      Provider<InternalLogger> provider2, Provider<SystemBarsHelper> provider3,
      Provider<AuthConfig> provider4, Provider<CoroutineDispatcher> provider5,
      Provider<GetPushAuthInfoUseCase> provider6, Provider<LoginEventListener> provider7,
      Provider<AuthAnalytics> provider8, Provider<SessionListener> provider9,
      Provider<AuthActivityCallback> provider10, Provider<EmailServicesProvider> provider11,
      Provider<ServiceNamesUseCase> provider12, Provider<LoginOptionsUseCase> provider13,
      Provider<SessionLoader> provider14, Provider<Resources> provider15,
      Provider<OfflineStateProvider> provider16, Provider<ErrorDelegateOwner> provider17,
      Provider<LongClickLogoDelegate> provider18, Provider<EmailCompleter> provider19,
      Provider<ForceVKIDInteractor> provider20, Provider<AccountManagerDelegate> provider21,
      Provider<AutologinUseCase> provider22, Provider<ProcessAutologinUseCase> provider23,
      Provider<FinishAutologinUseCase> provider24, Provider<AutologinResolver> provider25,
      Provider<AccountModeProvider> provider26) {
    // Each call returns a new factory, but factories built from the same providers query those
    // same providers.
    return new LoginViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26);
  }

  /**
   * Builds the view model directly from ready objects, skipping providers entirely, and
   * createViewModel funnels through here. Any change to the LoginViewModel constructor therefore
   * means editing this parameter list and the argument list in createViewModel together.
   */
  public static LoginViewModel newInstance(boolean isLoginWithVkEnabled, InternalLogger logger,
      SystemBarsHelper systemBarsHelper, AuthConfig authConfig, SavedStateHandle savedStateHandle,
      CoroutineDispatcher dispatcher, GetPushAuthInfoUseCase getPushAuthInfoUseCase,
      LoginEventListener loginEventListener, AuthAnalytics authAnalytics,
      SessionListener sessionListener, AuthActivityCallback authActivityCallback,
      EmailServicesProvider emailServicesProvider, ServiceNamesUseCase serviceNamesUseCase,
      LoginOptionsUseCase loginOptionsUseCase, SessionLoader sessionLoader,
      Resources resources, OfflineStateProvider offlineStateProvider,
      ErrorDelegateOwner errorDelegateOwner, LongClickLogoDelegate longClickLogoDelegate,
      EmailCompleter emailCompleter, ForceVKIDInteractor forceVKIDInteractor,
      AccountManagerDelegate accountManagerDelegate, AutologinUseCase autologinUseCase,
      ProcessAutologinUseCase processAutologinUseCase, FinishAutologinUseCase finishAutologinUseCase,
      AutologinResolver autologinResolver, AccountModeProvider accountModeProvider) {
    // Arguments pass straight through in parameter order. With twenty-seven of them, each one's
    // position must match the LoginViewModel constructor exactly, since nothing here reorders or
    // adapts them.
    return new LoginViewModel(isLoginWithVkEnabled, logger, systemBarsHelper, authConfig, savedStateHandle, dispatcher, getPushAuthInfoUseCase, loginEventListener, authAnalytics, sessionListener, authActivityCallback, emailServicesProvider, serviceNamesUseCase, loginOptionsUseCase, sessionLoader, resources, offlineStateProvider, errorDelegateOwner, longClickLogoDelegate, emailCompleter, forceVKIDInteractor, accountManagerDelegate, autologinUseCase, processAutologinUseCase, finishAutologinUseCase, autologinResolver, accountModeProvider);
  }
}
