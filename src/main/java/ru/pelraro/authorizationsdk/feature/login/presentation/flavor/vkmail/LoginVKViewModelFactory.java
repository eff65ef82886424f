/*
 * Builds LoginVKViewModel instances by combining a caller-supplied SavedStateHandle with
 * thirty-two dependencies held as Dagger providers. create stores the providers. createViewModel
 * calls get() on each one in argument order and passes the results, plus the handle, to
 * newInstance, which invokes the LoginVKViewModel constructor with thirty-three arguments. Nothing
 * is resolved when the factory is built, and every createViewModel call asks every provider again.
 * Two providers share the type CoroutineDispatcher, so only their positions decide which one
 * reaches the mainDispatcher parameter and which reaches ioDispatcher.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail;

import accounts3.AccountManagerDelegate;

import accountmode.AccountModeProvider;

import analytics3.AuthAnalytics;

import app.auth.usecase.LoginOptionsUseCase;
import app.auth.usecase.ServiceNamesUseCase;

import app.autologin.AutologinResolver;

import auth.callbacks2.LoginEventListener;

import auth.config2.AuthConfig;

import email.EmailCompleter;

import errors.ErrorDelegateOwner;

import app.billing.inventory.InventoryUseCase;

import mailauth.flow.MailAuthFacade;

import app.session.listener.SessionListener;

import ui.systembars.SystemBarsHelper;

import auth.vkid3.SessionLoader;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.AutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.process.ProcessAutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.OfflineStateProvider;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.delegate.fastloginpromo.ShouldShowInstantSignInPopupDelegate;
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.FastLoginBtnDelegateFactory;
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.FinishVKAuthUseCase;
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.GrayVkidPasswordUseCase;
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.WhiteJaldeVanUseCase;
import ru.pelraro.util.log.InternalLogger;

/**
 * Builds {@link LoginVKViewModel} from its injected providers and a {@link SavedStateHandle}.
 */
public final class LoginVKViewModelFactory {
  /**
   * This Boolean is unboxed in createViewModel. A null from this provider throws
   * NullPointerException while the first argument is evaluated, so no other provider is queried.
   */
  private final Provider<Boolean> isLoginWithVkEnabledProvider;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Supplies a factory object rather than a finished delegate, and that factory is passed on
   * unchanged as the view model's third argument.
   */
  private final Provider<FastLoginBtnDelegateFactory> fastLoginBtnDelegateFactoryProvider;

  private final Provider<SystemBarsHelper> systemBarsHelperProvider;

  private final Provider<AuthConfig> authConfigProvider;

  /**
   * This is the last argument whose position is the same in the constructor and in newInstance,
   * because the handle is inserted right after it.
   */
  private final Provider<ShouldShowInstantSignInPopupDelegate> shouldShowInstantSignInPopupDelegateProvider;

  /**
   * This is the seventh constructor parameter. It shares its type with ioDispatcherProvider, so
   * only the order of provider7 and provider8 keeps the two dispatchers apart.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * In newInstance the handle sits seventh, which pushes the main and IO dispatchers to eighth and
   * ninth. From here on, newInstance positions run one ahead of the matching constructor parameter
   * numbers.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SessionListener> sessionListenerProvider;

  private final Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCaseProvider;

  private final Provider<WhiteJaldeVanUseCase> whiteJaldeVanUseCaseProvider;

  private final Provider<InventoryUseCase> inventoryUseCaseProvider;

  private final Provider<LoginEventListener> loginEventListenerProvider;

  private final Provider<AuthAnalytics> authAnalyticsProvider;

  private final Provider<AuthActivityCallback> authActivityCallbackProvider;

  private final Provider<SessionLoader> sessionLoaderProvider;

  private final Provider<ServiceNamesUseCase> serviceNamesUseCaseProvider;

  private final Provider<LoginOptionsUseCase> loginOptionsUseCaseProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<OfflineStateProvider> offlineStateProviderProvider;

  private final Provider<ErrorDelegateOwner> errorDelegateOwnerProvider;

  private final Provider<LongClickLogoDelegate> longClickLogoDelegateProvider;

  private final Provider<EmailCompleter> emailCompleterProvider;

  private final Provider<AccountManagerDelegate> accountManagerDelegateProvider;

  private final Provider<MailAuthFacade> mailAuthFacadeProvider;

  private final Provider<FinishVKAuthUseCase> finishVKAuthUseCaseProvider;

  private final Provider<GrayVkidPasswordUseCase> grayVkidPasswordUseCaseProvider;

  private final Provider<AutologinUseCase> autologinUseCaseProvider;

  private final Provider<ProcessAutologinUseCase> processAutologinUseCaseProvider;

  private final Provider<FinishAutologinUseCase> finishAutologinUseCaseProvider;

  private final Provider<AutologinResolver> autologinResolverProvider;

  private final Provider<AccountModeProvider> accountModeProviderProvider;

  /**
   * The constructor is private, so instances come only from create, and parameters are assigned to
   * fields purely by position. Most type arguments differ, so a misordered call fails to compile.
   * However, provider7 and provider8 are both Provider<CoroutineDispatcher>, and swapping them
   * compiles and silently exchanges the main and IO dispatchers.
   */
  private LoginVKViewModelFactory(Provider<Boolean> provider, Provider<InternalLogger> provider2,
      Provider<FastLoginBtnDelegateFactory> provider3, Provider<SystemBarsHelper> provider4,
      Provider<AuthConfig> provider5,
      Provider<ShouldShowInstantSignInPopupDelegate> provider6,
      Provider<CoroutineDispatcher> provider7, Provider<CoroutineDispatcher> provider8,
      Provider<SessionListener> provider9, Provider<GetPushAuthInfoUseCase> provider10,
      Provider<WhiteJaldeVanUseCase> provider11, Provider<InventoryUseCase> provider12,
      Provider<LoginEventListener> provider13, Provider<AuthAnalytics> provider14,
      Provider<AuthActivityCallback> provider15, Provider<SessionLoader> provider16,
      Provider<ServiceNamesUseCase> provider17, Provider<LoginOptionsUseCase> provider18,
      Provider<Resources> provider19, Provider<OfflineStateProvider> provider20,
      Provider<ErrorDelegateOwner> provider21, Provider<LongClickLogoDelegate> provider22,
      Provider<EmailCompleter> provider23, Provider<AccountManagerDelegate> provider24,
      Provider<MailAuthFacade> provider25, Provider<FinishVKAuthUseCase> provider26,
      Provider<GrayVkidPasswordUseCase> provider27, Provider<AutologinUseCase> provider28,
      Provider<ProcessAutologinUseCase> provider29,
      Provider<FinishAutologinUseCase> provider30, Provider<AutologinResolver> provider31,
      Provider<AccountModeProvider> provider32) {
    // These are assignments only and no provider is queried here. A missing or failing binding
    // therefore surfaces later inside createViewModel, not when the factory is created.
    this.isLoginWithVkEnabledProvider = provider;
    this.loggerProvider = provider2;
    this.fastLoginBtnDelegateFactoryProvider = provider3;
    this.systemBarsHelperProvider = provider4;
    this.authConfigProvider = provider5;
    this.shouldShowInstantSignInPopupDelegateProvider = provider6;
    // provider7 becomes the main dispatcher and provider8 the IO dispatcher, and create forwards
    // them in that same order.
    this.mainDispatcherProvider = provider7;
    this.ioDispatcherProvider = provider8;
    this.sessionListenerProvider = provider9;
    this.getPushAuthInfoUseCaseProvider = provider10;
    this.whiteJaldeVanUseCaseProvider = provider11;
    this.inventoryUseCaseProvider = provider12;
    this.loginEventListenerProvider = provider13;
    this.authAnalyticsProvider = provider14;
    this.authActivityCallbackProvider = provider15;
    this.sessionLoaderProvider = provider16;
    this.serviceNamesUseCaseProvider = provider17;
    this.loginOptionsUseCaseProvider = provider18;
    this.resourcesProvider = provider19;
    this.offlineStateProviderProvider = provider20;
    this.errorDelegateOwnerProvider = provider21;
    this.longClickLogoDelegateProvider = provider22;
    this.emailCompleterProvider = provider23;
    this.accountManagerDelegateProvider = provider24;
    this.mailAuthFacadeProvider = provider25;
    this.finishVKAuthUseCaseProvider = provider26;
    this.grayVkidPasswordUseCaseProvider = provider27;
    this.autologinUseCaseProvider = provider28;
    this.processAutologinUseCaseProvider = provider29;
    this.finishAutologinUseCaseProvider = provider30;
    this.autologinResolverProvider = provider31;
    this.accountModeProviderProvider = provider32;
  }

  /**
   * Each call queries all thirty-two providers anew and builds one new LoginVKViewModel. Whether
   * the returned objects are shared between view models is decided by each provider's binding, not
   * here.
   */
  public LoginVKViewModel createViewModel(SavedStateHandle savedStateHandle) {
    // Arguments are evaluated left to right, so providers are queried in this order, and an
    // exception from one leaves the later ones untouched. The handle goes in seventh, between the
    // instant-sign-in delegate and the main dispatcher, to match the newInstance signature.
    // mainDispatcherProvider must precede ioDispatcherProvider.
    return newInstance(isLoginWithVkEnabledProvider.get().booleanValue(), loggerProvider.get(), fastLoginBtnDelegateFactoryProvider.get(), systemBarsHelperProvider.get(), authConfigProvider.get(), shouldShowInstantSignInPopupDelegateProvider.get(), savedStateHandle, mainDispatcherProvider.get(), ioDispatcherProvider.get(), sessionListenerProvider.get(), getPushAuthInfoUseCaseProvider.get(), whiteJaldeVanUseCaseProvider.get(), inventoryUseCaseProvider.get(), loginEventListenerProvider.get(), authAnalyticsProvider.get(), authActivityCallbackProvider.get(), sessionLoaderProvider.get(), serviceNamesUseCaseProvider.get(), loginOptionsUseCaseProvider.get(), resourcesProvider.get(), offlineStateProviderProvider.get(), errorDelegateOwnerProvider.get(), longClickLogoDelegateProvider.get(), emailCompleterProvider.get(), accountManagerDelegateProvider.get(), mailAuthFacadeProvider.get(), finishVKAuthUseCaseProvider.get(), grayVkidPasswordUseCaseProvider.get(), autologinUseCaseProvider.get(), processAutologinUseCaseProvider.get(), finishAutologinUseCaseProvider.get(), autologinResolverProvider.get(), accountModeProviderProvider.get());
  }

  /**
   * This is the public way to obtain a factory, and it checks nothing. A null provider is stored
   * and only fails with NullPointerException when createViewModel calls get() on it.
   */
  public static LoginVKViewModelFactory create(Provider<Boolean> provider,
      Provider<InternalLogger> provider2, Provider<FastLoginBtnDelegateFactory> provider3,
      Provider<SystemBarsHelper> provider4, Provider<AuthConfig> provider5,
      Provider<ShouldShowInstantSignInPopupDelegate> provider6,
      Provider<CoroutineDispatcher> provider7, Provider<CoroutineDispatcher> provider8,
      Provider<SessionListener> provider9, Provider<GetPushAuthInfoUseCase> provider10,
      Provider<WhiteJaldeVanUseCase> provider11, Provider<InventoryUseCase> provider12,
      Provider<LoginEventListener> provider13, Provider<AuthAnalytics> provider14,
      Provider<AuthActivityCallback> provider15, Provider<SessionLoader> provider16,
      Provider<ServiceNamesUseCase> provider17, Provider<LoginOptionsUseCase> provider18,
      Provider<Resources> provider19, Provider<OfflineStateProvider> provider20,
      Provider<ErrorDelegateOwner> provider21, Provider<LongClickLogoDelegate> provider22,
      Provider<EmailCompleter> provider23, Provider<AccountManagerDelegate> provider24,
      Provider<MailAuthFacade> provider25, Provider<FinishVKAuthUseCase> provider26,
      Provider<GrayVkidPasswordUseCase> provider27, Provider<AutologinUseCase> provider28,
      Provider<ProcessAutologinUseCase> provider29,
      Provider<FinishAutologinUseCase> provider30, Provider<AutologinResolver> provider31,
      Provider<AccountModeProvider> provider32) {
    // Hands all thirty-two providers to the private constructor in the order they were received.
    // Each call yields a separate factory over the same providers.
    return new LoginVKViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31, provider32);
  }

  /**
   * Takes already-resolved dependencies, so a caller holding them can build the view model without
   * any providers. For example, passing the IO dispatcher as mainDispatcher would compile, since
   * both are CoroutineDispatcher, and nothing here would detect it.
   */
  public static LoginVKViewModel newInstance(boolean isLoginWithVkEnabled, InternalLogger logger,
      FastLoginBtnDelegateFactory fastLoginBtnDelegateFactory, SystemBarsHelper systemBarsHelper,
      AuthConfig authConfig,
      ShouldShowInstantSignInPopupDelegate shouldShowInstantSignInPopupDelegate, SavedStateHandle savedStateHandle,
      CoroutineDispatcher mainDispatcher, CoroutineDispatcher ioDispatcher,
      SessionListener sessionListener, GetPushAuthInfoUseCase getPushAuthInfoUseCase,
      WhiteJaldeVanUseCase whiteJaldeVanUseCase, InventoryUseCase inventoryUseCase,
      LoginEventListener loginEventListener, AuthAnalytics authAnalytics,
      AuthActivityCallback authActivityCallback, SessionLoader sessionLoader,
      ServiceNamesUseCase serviceNamesUseCase, LoginOptionsUseCase loginOptionsUseCase,
      Resources resources, OfflineStateProvider offlineStateProvider,
      ErrorDelegateOwner errorDelegateOwner, LongClickLogoDelegate longClickLogoDelegate,
      EmailCompleter emailCompleter, AccountManagerDelegate accountManagerDelegate,
      MailAuthFacade mailAuthFacade, FinishVKAuthUseCase finishVKAuthUseCase,
      GrayVkidPasswordUseCase grayVkidPasswordUseCase, AutologinUseCase autologinUseCase,
      ProcessAutologinUseCase processAutologinUseCase, FinishAutologinUseCase finishAutologinUseCase,
      AutologinResolver autologinResolver, AccountModeProvider accountModeProvider) {
    // This is a straight pass-through in parameter order. A change to the LoginVKViewModel
    // constructor has to be mirrored here, in the newInstance signature, and in the
    // createViewModel argument list.
    return new LoginVKViewModel(isLoginWithVkEnabled, logger, fastLoginBtnDelegateFactory, systemBarsHelper, authConfig, shouldShowInstantSignInPopupDelegate, savedStateHandle, mainDispatcher, ioDispatcher, sessionListener, getPushAuthInfoUseCase, whiteJaldeVanUseCase, inventoryUseCase, loginEventListener, authAnalytics, authActivityCallback, sessionLoader, serviceNamesUseCase, loginOptionsUseCase, resources, offlineStateProvider, errorDelegateOwner, longClickLogoDelegate, emailCompleter, accountManagerDelegate, mailAuthFacade, finishVKAuthUseCase, grayVkidPasswordUseCase, autologinUseCase, processAutologinUseCase, finishAutologinUseCase, autologinResolver, accountModeProvider);
  }
}
