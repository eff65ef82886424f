/*
 * Assembles CloudLoginViewModel instances from a caller-supplied SavedStateHandle and thirty-two
 * provider-held dependencies. create stores the providers through the private constructor, get
 * resolves every one of them on each call, and newInstance forwards the resolved values to the
 * CloudLoginViewModel constructor. The handle is passed eighth, after authConfig and before
 * viewModelDispatcher, which differs from the field order. Because of that, every parameter and
 * argument list must be kept aligned by hand when a dependency is added or removed.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud;

import androidx.lifecycle.SavedStateHandle;

import analytics3.AuthAnalytics;

import app.auth.phone.PhoneInputFormatter;
import app.auth.usecase.LoginOptionsUseCase;
import app.auth.usecase.ServiceNamesUseCase;
import app.autologin.AutologinResolver;
import app.cloud.config.CloudAuthConfig;
import app.session.listener.SessionListener;

import auth.callbacks2.LoginEventListener;
import auth.config2.AuthConfig;
import auth.config2.ImapConfig;
import auth.vkid3.SessionLoader;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.internal.Provider;

import email.EmailCompleter;

import errors.ErrorDelegateOwner;

import kotlinx.coroutines.CoroutineDispatcher;

import ui.systembars.SystemBarsHelper;

import accounts3.AccountManagerDelegate;

import accountmode.AccountModeProvider;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback;
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDInteractor;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.AutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.process.ProcessAutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory;
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.OfflineStateProvider;
import ru.pelraro.util.log.InternalLogger;

public final class CloudLoginViewModelFactory {
  /**
   * Boxed Boolean provider. get unboxes it into newInstance's primitive boolean parameter, so a
   * provider that returns null makes get throw NullPointerException before any view model is
   * built.
   */
  private final Provider<Boolean> autoLoginEnabled;

  /**
   * An InternalLogger, unlike the ru.pelraro.util.log.Logger taken by the Google web and external
   * migration factories, so a binding for one type does not satisfy the other.
   */
  private final Provider<InternalLogger> logger;

  /**
   * config is a CloudAuthConfig and authConfig below is an AuthConfig. Both reach the view model,
   * as its third and seventh constructor arguments.
   */
  private final Provider<CloudAuthConfig> config;

  /**
   * Supplies a CheckPhoneUseCaseFactory, which the view model receives as is rather than a ready
   * use case.
   */
  private final Provider<CheckPhoneUseCaseFactory> checkPhoneUseCaseFactory;

  private final Provider<ImapConfig> imapConfig;

  /**
   * The SystemBarsHelper provider is named statusNavBarHelper here, and the view model constructor
   * receives it as its sixth argument.
   */
  private final Provider<SystemBarsHelper> statusNavBarHelper;

  private final Provider<AuthConfig> authConfig;

  /**
   * viewModelDispatcher and ioDispatcher are both CoroutineDispatcher providers. Their relative
   * order in the constructor, create, newInstance and get is the only thing keeping them apart,
   * and a swap compiles while passing each dispatcher into the other's parameter.
   */
  private final Provider<CoroutineDispatcher> viewModelDispatcher;

  private final Provider<CoroutineDispatcher> ioDispatcher;

  private final Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCase;

  private final Provider<LoginEventListener> loginEventListener;

  /**
   * Typed as analytics3.AuthAnalytics, a different package and so a different type from the
   * analytics.AuthAnalytics the Google factory takes; the two cannot be bound interchangeably.
   */
  private final Provider<AuthAnalytics> commonAnalytics;

  private final Provider<SessionListener> sessionListener;

  private final Provider<AuthActivityCallback> authActivityCallback;

  private final Provider<ServiceNamesUseCase> serviceNamesUseCase;

  private final Provider<LoginOptionsUseCase> loginOptionsUseCase;

  private final Provider<SessionLoader> sessionLoader;

  private final Provider<Resources> resources;

  private final Provider<ErrorDelegateOwner> errorDelegateOwner;

  private final Provider<LongClickLogoDelegate> longClickLogoDelegate;

  private final Provider<EmailCompleter> emailCompleter;

  private final Provider<ForceVKIDInteractor> forceVKIDInteractor;

  private final Provider<AccountManagerDelegate> accountManagerDelegate;

  /**
   * The three autologin use cases are separate providers, each resolved independently on every
   * get. They are passed in start, process, finish order, followed by autologinResolver.
   */
  private final Provider<AutologinUseCase> startAutologinUseCase;

  private final Provider<ProcessAutologinUseCase> processAutologinUseCase;

  private final Provider<FinishAutologinUseCase> finishAutologinUseCase;

  private final Provider<AutologinResolver> autologinResolver;

  private final Provider<PhoneInputFormatter> phoneInputFormatter;

  /**
   * The libphonenumber PhoneNumberUtil is taken from a provider like every other dependency, so
   * the binding decides which instance the view model receives.
   */
  private final Provider<PhoneNumberUtil> phoneUtil;

  /**
   * StepHolder is not imported, so the name resolves to a type in this same package.
   */
  private final Provider<StepHolder> stepHolder;

  private final Provider<AccountModeProvider> accountModeProvider;

  private final Provider<OfflineStateProvider> offlineStateProvider;

  /**
   * Private; create is the only entry. It stores all thirty-two providers without calling any, so
   * no dependency is resolved, and no failure from one can surface, until get runs.
   */
  private CloudLoginViewModelFactory(Provider<Boolean> autoLoginEnabled,
      Provider<InternalLogger> logger, Provider<CloudAuthConfig> config,
      Provider<CheckPhoneUseCaseFactory> checkPhoneUseCaseFactory, Provider<ImapConfig> imapConfig,
      Provider<SystemBarsHelper> statusNavBarHelper, Provider<AuthConfig> authConfig,
      Provider<CoroutineDispatcher> viewModelDispatcher,
      Provider<CoroutineDispatcher> ioDispatcher,
      Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCase,
      Provider<LoginEventListener> loginEventListener, Provider<AuthAnalytics> commonAnalytics,
      Provider<SessionListener> sessionListener, Provider<AuthActivityCallback> authActivityCallback,
      Provider<ServiceNamesUseCase> serviceNamesUseCase,
      Provider<LoginOptionsUseCase> loginOptionsUseCase, Provider<SessionLoader> sessionLoader,
      Provider<Resources> resources, Provider<ErrorDelegateOwner> errorDelegateOwner,
      Provider<LongClickLogoDelegate> longClickLogoDelegate, Provider<EmailCompleter> emailCompleter,
      Provider<ForceVKIDInteractor> forceVKIDInteractor,
      Provider<AccountManagerDelegate> accountManagerDelegate,
      Provider<AutologinUseCase> startAutologinUseCase,
      Provider<ProcessAutologinUseCase> processAutologinUseCase,
      Provider<FinishAutologinUseCase> finishAutologinUseCase,
      Provider<AutologinResolver> autologinResolver,
      Provider<PhoneInputFormatter> phoneInputFormatter, Provider<PhoneNumberUtil> phoneUtil,
      Provider<StepHolder> stepHolder, Provider<AccountModeProvider> accountModeProvider,
      Provider<OfflineStateProvider> offlineStateProvider) {
    this.autoLoginEnabled = autoLoginEnabled;
    this.logger = logger;
    this.config = config;
    this.checkPhoneUseCaseFactory = checkPhoneUseCaseFactory;
    this.imapConfig = imapConfig;
    this.statusNavBarHelper = statusNavBarHelper;
    this.authConfig = authConfig;
    this.viewModelDispatcher = viewModelDispatcher;
    this.ioDispatcher = ioDispatcher;
    this.getPushAuthInfoUseCase = getPushAuthInfoUseCase;
    this.loginEventListener = loginEventListener;
    this.commonAnalytics = commonAnalytics;
    this.sessionListener = sessionListener;
    this.authActivityCallback = authActivityCallback;
    this.serviceNamesUseCase = serviceNamesUseCase;
    this.loginOptionsUseCase = loginOptionsUseCase;
    this.sessionLoader = sessionLoader;
    this.resources = resources;
    this.errorDelegateOwner = errorDelegateOwner;
    this.longClickLogoDelegate = longClickLogoDelegate;
    this.emailCompleter = emailCompleter;
    this.forceVKIDInteractor = forceVKIDInteractor;
    this.accountManagerDelegate = accountManagerDelegate;
    this.startAutologinUseCase = startAutologinUseCase;
    this.processAutologinUseCase = processAutologinUseCase;
    this.finishAutologinUseCase = finishAutologinUseCase;
    this.autologinResolver = autologinResolver;
    this.phoneInputFormatter = phoneInputFormatter;
    this.phoneUtil = phoneUtil;
    this.stepHolder = stepHolder;
    this.accountModeProvider = accountModeProvider;
    this.offlineStateProvider = offlineStateProvider;
  }

  /**
   * Takes the providers in exactly the constructor's order and passes them on unchanged. It does
   * no null checks, so a missing provider shows up only as a NullPointerException when get calls
   * it.
   */
  public static CloudLoginViewModelFactory create(Provider<Boolean> autoLoginEnabled,
      Provider<InternalLogger> logger, Provider<CloudAuthConfig> config,
      Provider<CheckPhoneUseCaseFactory> checkPhoneUseCaseFactory, Provider<ImapConfig> imapConfig,
      Provider<SystemBarsHelper> statusNavBarHelper, Provider<AuthConfig> authConfig,
      Provider<CoroutineDispatcher> viewModelDispatcher,
      Provider<CoroutineDispatcher> ioDispatcher,
      Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCase,
      Provider<LoginEventListener> loginEventListener, Provider<AuthAnalytics> commonAnalytics,
      Provider<SessionListener> sessionListener, Provider<AuthActivityCallback> authActivityCallback,
      Provider<ServiceNamesUseCase> serviceNamesUseCase,
      Provider<LoginOptionsUseCase> loginOptionsUseCase, Provider<SessionLoader> sessionLoader,
      Provider<Resources> resources, Provider<ErrorDelegateOwner> errorDelegateOwner,
      Provider<LongClickLogoDelegate> longClickLogoDelegate, Provider<EmailCompleter> emailCompleter,
      Provider<ForceVKIDInteractor> forceVKIDInteractor,
      Provider<AccountManagerDelegate> accountManagerDelegate,
      Provider<AutologinUseCase> startAutologinUseCase,
      Provider<ProcessAutologinUseCase> processAutologinUseCase,
      Provider<FinishAutologinUseCase> finishAutologinUseCase,
      Provider<AutologinResolver> autologinResolver,
      Provider<PhoneInputFormatter> phoneInputFormatter, Provider<PhoneNumberUtil> phoneUtil,
      Provider<StepHolder> stepHolder, Provider<AccountModeProvider> accountModeProvider,
      Provider<OfflineStateProvider> offlineStateProvider) {
    return new CloudLoginViewModelFactory(autoLoginEnabled, logger, config, checkPhoneUseCaseFactory, imapConfig, statusNavBarHelper, authConfig, viewModelDispatcher, ioDispatcher, getPushAuthInfoUseCase, loginEventListener, commonAnalytics, sessionListener, authActivityCallback, serviceNamesUseCase, loginOptionsUseCase, sessionLoader, resources, errorDelegateOwner, longClickLogoDelegate, emailCompleter, forceVKIDInteractor, accountManagerDelegate, startAutologinUseCase, processAutologinUseCase, finishAutologinUseCase, autologinResolver, phoneInputFormatter, phoneUtil, stepHolder, accountModeProvider, offlineStateProvider);
  }

  /**
   * Usable with already-resolved values. Argument order here mirrors the CloudLoginViewModel
   * constructor, so a new dependency must be added at the same position in this signature and in
   * the constructor call.
   */
  public static CloudLoginViewModel newInstance(boolean autoLoginEnabled, InternalLogger logger,
      CloudAuthConfig config, CheckPhoneUseCaseFactory checkPhoneUseCaseFactory,
      ImapConfig imapConfig, SystemBarsHelper statusNavBarHelper, AuthConfig authConfig,
      SavedStateHandle savedStateHandle, CoroutineDispatcher viewModelDispatcher,
      CoroutineDispatcher ioDispatcher, GetPushAuthInfoUseCase getPushAuthInfoUseCase,
      LoginEventListener loginEventListener, AuthAnalytics commonAnalytics,
      SessionListener sessionListener, AuthActivityCallback authActivityCallback,
      ServiceNamesUseCase serviceNamesUseCase, LoginOptionsUseCase loginOptionsUseCase,
      SessionLoader sessionLoader, Resources resources, ErrorDelegateOwner errorDelegateOwner,
      LongClickLogoDelegate longClickLogoDelegate, EmailCompleter emailCompleter,
      ForceVKIDInteractor forceVKIDInteractor, AccountManagerDelegate accountManagerDelegate,
      AutologinUseCase startAutologinUseCase, ProcessAutologinUseCase processAutologinUseCase,
      FinishAutologinUseCase finishAutologinUseCase, AutologinResolver autologinResolver,
      PhoneInputFormatter phoneInputFormatter, PhoneNumberUtil phoneUtil, StepHolder stepHolder,
      AccountModeProvider accountModeProvider, OfflineStateProvider offlineStateProvider) {
    // Pure forwarding: the thirty-three arguments go to the constructor in the order they arrived,
    // with no defaults or conversions.
    return new CloudLoginViewModel(autoLoginEnabled, logger, config, checkPhoneUseCaseFactory, imapConfig, statusNavBarHelper, authConfig, savedStateHandle, viewModelDispatcher, ioDispatcher, getPushAuthInfoUseCase, loginEventListener, commonAnalytics, sessionListener, authActivityCallback, serviceNamesUseCase, loginOptionsUseCase, sessionLoader, resources, errorDelegateOwner, longClickLogoDelegate, emailCompleter, forceVKIDInteractor, accountManagerDelegate, startAutologinUseCase, processAutologinUseCase, finishAutologinUseCase, autologinResolver, phoneInputFormatter, phoneUtil, stepHolder, accountModeProvider, offlineStateProvider);
  }

  /**
   * Builds a new view model per call. Providers are invoked left to right in field order, with the
   * handle inserted after authConfig.get(). If one throws, the later providers are not called and
   * no view model is returned, and whether calls share dependency objects depends on each
   * provider's scoping.
   */
  public CloudLoginViewModel get(SavedStateHandle savedStateHandle) {
    return newInstance(autoLoginEnabled.get(), logger.get(), config.get(), checkPhoneUseCaseFactory.get(), imapConfig.get(), statusNavBarHelper.get(), authConfig.get(), savedStateHandle, viewModelDispatcher.get(), ioDispatcher.get(), getPushAuthInfoUseCase.get(), loginEventListener.get(), commonAnalytics.get(), sessionListener.get(), authActivityCallback.get(), serviceNamesUseCase.get(), loginOptionsUseCase.get(), sessionLoader.get(), resources.get(), errorDelegateOwner.get(), longClickLogoDelegate.get(), emailCompleter.get(), forceVKIDInteractor.get(), accountManagerDelegate.get(), startAutologinUseCase.get(), processAutologinUseCase.get(), finishAutologinUseCase.get(), autologinResolver.get(), phoneInputFormatter.get(), phoneUtil.get(), stepHolder.get(), accountModeProvider.get(), offlineStateProvider.get());
  }
}
