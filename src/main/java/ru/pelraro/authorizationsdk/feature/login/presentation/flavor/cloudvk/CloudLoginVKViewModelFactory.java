/*
 * Builds CloudLoginVKViewModel instances by combining one SavedStateHandle supplied per request
 * with thirty-six dependencies held as providers. create stores the providers through the private
 * constructor without resolving any of them; get then resolves every provider when a ViewModel is
 * requested, unboxes the Boolean flag, slots the handle into its place among the arguments and
 * passes everything to newInstance, which calls the ViewModel constructor.
 * CloudLoginVKViewModelFactoryProvider adapts get to the ViewModel's Factory2 interface. The same
 * argument order must be kept across create, the constructor, newInstance and get, because the
 * wiring goes by position.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk;

import app.auth.usecase.LoginOptionsUseCase;
import app.auth.usecase.ServiceNamesUseCase;

import androidx.lifecycle.SavedStateHandle;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import ui.systembars.SystemBarsHelper;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback;
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory;
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.delegate.fastloginpromo.ShouldShowInstantSignInPopupDelegate;
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate.FastLoginBtnDelegateFactory;
import ru.pelraro.util.log.InternalLogger;
import auth.config2.AuthConfig;
import app.session.listener.SessionListener;
import app.billing.inventory.InventoryUseCase;
import auth.callbacks2.LoginEventListener;
import analytics3.AuthAnalytics;
import auth.vkid3.SessionLoader;
import errors.ErrorDelegateOwner;
import email.EmailCompleter;
import accounts3.AccountManagerDelegate;
import mailauth.flow.MailAuthFacade;
import accountmode.AccountModeProvider;
import app.auth.phone.PhoneInputFormatter;
import app.autologin.AutologinResolver;
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.OfflineStateProvider;
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.WhiteJaldeVanUseCase;
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.FinishVKAuthUseCase;
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.GrayVkidPasswordUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.AutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.process.ProcessAutologinUseCase;
import ru.pelraro.authorizationsdk.feature.login.domain.autologin.finish.FinishAutologinUseCase;

/**
 * Holds one provider per ViewModel dependency except the SavedStateHandle; all fields are final
 * and nothing else is stored, so separate calls to get do not affect one another through this
 * object.
 */
public final class CloudLoginVKViewModelFactory {
   /**
    * Resolved and unboxed with booleanValue in get, so a provider that returns null makes get
    * throw NullPointerException before any ViewModel is built; newInstance takes a primitive
    * boolean for the same slot.
    */
   private final Provider<Boolean> forceVKIDAnalytics;
   private final Provider<InternalLogger> logger;
   private final Provider<FastLoginBtnDelegateFactory> fastLoginBtnDelegateFactory;
   private final Provider<CheckPhoneUseCaseFactory> checkPhoneUseCaseFactory;
   /**
    * Field names follow the parameter names rather than the types: statusNavBarHelper holds a
    * SystemBarsHelper, errorDelegateSubscriber an ErrorDelegateOwner, finishVKMailAuthUseCase a
    * FinishVKAuthUseCase and grayVkidPasswordAuthUseCase a GrayVkidPasswordUseCase, so search by
    * type when tracing where a value comes from.
    */
   private final Provider<SystemBarsHelper> statusNavBarHelper;
   private final Provider<AuthConfig> config;
   private final Provider<ShouldShowInstantSignInPopupDelegate> shouldShowInstantSignInPopupDelegate;
   /**
    * viewModelDispatcher and ioDispatcher share the CoroutineDispatcher type, so the compiler
    * cannot catch them being swapped in create, the constructor, newInstance or get; only their
    * positions keep the ViewModel's two dispatchers apart.
    */
   private final Provider<CoroutineDispatcher> viewModelDispatcher;
   private final Provider<CoroutineDispatcher> ioDispatcher;
   private final Provider<SessionListener> sessionListener;
   private final Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCase;
   private final Provider<WhiteJaldeVanUseCase> whiteJaldeVanUseCase;
   private final Provider<InventoryUseCase> inventoryUseCase;
   private final Provider<LoginEventListener> loginEventListener;
   private final Provider<AuthAnalytics> authAnalytics;
   private final Provider<AuthActivityCallback> authActivityCallback;
   private final Provider<SessionLoader> sessionLoader;
   private final Provider<ServiceNamesUseCase> serviceNamesUseCase;
   private final Provider<LoginOptionsUseCase> loginOptionsUseCase;
   private final Provider<Resources> resources;
   private final Provider<ErrorDelegateOwner> errorDelegateSubscriber;
   private final Provider<LongClickLogoDelegate> longClickLogoDelegate;
   private final Provider<EmailCompleter> emailCompleter;
   private final Provider<AccountManagerDelegate> accountManagerDelegate;
   private final Provider<MailAuthFacade> mailAuth;
   private final Provider<FinishVKAuthUseCase> finishVKMailAuthUseCase;
   private final Provider<GrayVkidPasswordUseCase> grayVkidPasswordAuthUseCase;
   private final Provider<AutologinUseCase> startAutologinUseCase;
   private final Provider<ProcessAutologinUseCase> processAutologinUseCase;
   private final Provider<FinishAutologinUseCase> finishAutologinUseCase;
   private final Provider<AutologinResolver> autologinResolver;
   private final Provider<AccountModeProvider> accountModeProvider;
   private final Provider<PhoneInputFormatter> phoneInputFormatter;
   private final Provider<PhoneNumberUtil> phoneUtil;
   /**
    * Both this factory and CreateCloudViewModelFactory receive a StepHolder provider; whether the
    * two ViewModels see one shared StepHolder depends on how that provider is bound, not on
    * anything here.
    */
   private final Provider<StepHolder> stepHolder;
   private final Provider<OfflineStateProvider> offlineStateProvider;

   /**
    * Private so instances come only from create; it stores the thirty-six providers and calls get
    * on none of them, so building the factory constructs no dependency object.
    */
   private CloudLoginVKViewModelFactory(Provider<Boolean> forceVKIDAnalytics, Provider<InternalLogger> logger, Provider<FastLoginBtnDelegateFactory> fastLoginBtnDelegateFactory, Provider<CheckPhoneUseCaseFactory> checkPhoneUseCaseFactory, Provider<SystemBarsHelper> statusNavBarHelper, Provider<AuthConfig> config, Provider<ShouldShowInstantSignInPopupDelegate> shouldShowInstantSignInPopupDelegate, Provider<CoroutineDispatcher> viewModelDispatcher, Provider<CoroutineDispatcher> ioDispatcher, Provider<SessionListener> sessionListener, Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCase, Provider<WhiteJaldeVanUseCase> whiteJaldeVanUseCase, Provider<InventoryUseCase> inventoryUseCase, Provider<LoginEventListener> loginEventListener, Provider<AuthAnalytics> authAnalytics, Provider<AuthActivityCallback> authActivityCallback, Provider<SessionLoader> sessionLoader, Provider<ServiceNamesUseCase> serviceNamesUseCase, Provider<LoginOptionsUseCase> loginOptionsUseCase, Provider<Resources> resources, Provider<ErrorDelegateOwner> errorDelegateSubscriber, Provider<LongClickLogoDelegate> longClickLogoDelegate, Provider<EmailCompleter> emailCompleter, Provider<AccountManagerDelegate> accountManagerDelegate, Provider<MailAuthFacade> mailAuth, Provider<FinishVKAuthUseCase> finishVKMailAuthUseCase, Provider<GrayVkidPasswordUseCase> grayVkidPasswordAuthUseCase, Provider<AutologinUseCase> startAutologinUseCase, Provider<ProcessAutologinUseCase> processAutologinUseCase, Provider<FinishAutologinUseCase> finishAutologinUseCase, Provider<AutologinResolver> autologinResolver, Provider<AccountModeProvider> accountModeProvider, Provider<PhoneInputFormatter> phoneInputFormatter, Provider<PhoneNumberUtil> phoneUtil, Provider<StepHolder> stepHolder, Provider<OfflineStateProvider> offlineStateProvider) {
      this.forceVKIDAnalytics = forceVKIDAnalytics;
      this.logger = logger;
      this.fastLoginBtnDelegateFactory = fastLoginBtnDelegateFactory;
      this.checkPhoneUseCaseFactory = checkPhoneUseCaseFactory;
      this.statusNavBarHelper = statusNavBarHelper;
      this.config = config;
      this.shouldShowInstantSignInPopupDelegate = shouldShowInstantSignInPopupDelegate;
      this.viewModelDispatcher = viewModelDispatcher;
      this.ioDispatcher = ioDispatcher;
      this.sessionListener = sessionListener;
      this.getPushAuthInfoUseCase = getPushAuthInfoUseCase;
      this.whiteJaldeVanUseCase = whiteJaldeVanUseCase;
      this.inventoryUseCase = inventoryUseCase;
      this.loginEventListener = loginEventListener;
      this.authAnalytics = authAnalytics;
      this.authActivityCallback = authActivityCallback;
      this.sessionLoader = sessionLoader;
      this.serviceNamesUseCase = serviceNamesUseCase;
      this.loginOptionsUseCase = loginOptionsUseCase;
      this.resources = resources;
      this.errorDelegateSubscriber = errorDelegateSubscriber;
      this.longClickLogoDelegate = longClickLogoDelegate;
      this.emailCompleter = emailCompleter;
      this.accountManagerDelegate = accountManagerDelegate;
      this.mailAuth = mailAuth;
      this.finishVKMailAuthUseCase = finishVKMailAuthUseCase;
      this.grayVkidPasswordAuthUseCase = grayVkidPasswordAuthUseCase;
      this.startAutologinUseCase = startAutologinUseCase;
      this.processAutologinUseCase = processAutologinUseCase;
      this.finishAutologinUseCase = finishAutologinUseCase;
      this.autologinResolver = autologinResolver;
      this.accountModeProvider = accountModeProvider;
      this.phoneInputFormatter = phoneInputFormatter;
      this.phoneUtil = phoneUtil;
      this.stepHolder = stepHolder;
      // Assignments follow the parameter order; since the fields are final, the set of providers
      // never changes after construction and one factory can serve any number of get calls.
      this.offlineStateProvider = offlineStateProvider;
   }

   /**
    * Forwards its arguments to the constructor unchanged and in the same order; it takes no
    * SavedStateHandle because that value differs per ViewModel and arrives later through get.
    */
   public static CloudLoginVKViewModelFactory create(Provider<Boolean> forceVKIDAnalytics, Provider<InternalLogger> logger, Provider<FastLoginBtnDelegateFactory> fastLoginBtnDelegateFactory, Provider<CheckPhoneUseCaseFactory> checkPhoneUseCaseFactory, Provider<SystemBarsHelper> statusNavBarHelper, Provider<AuthConfig> config, Provider<ShouldShowInstantSignInPopupDelegate> shouldShowInstantSignInPopupDelegate, Provider<CoroutineDispatcher> viewModelDispatcher, Provider<CoroutineDispatcher> ioDispatcher, Provider<SessionListener> sessionListener, Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCase, Provider<WhiteJaldeVanUseCase> whiteJaldeVanUseCase, Provider<InventoryUseCase> inventoryUseCase, Provider<LoginEventListener> loginEventListener, Provider<AuthAnalytics> authAnalytics, Provider<AuthActivityCallback> authActivityCallback, Provider<SessionLoader> sessionLoader, Provider<ServiceNamesUseCase> serviceNamesUseCase, Provider<LoginOptionsUseCase> loginOptionsUseCase, Provider<Resources> resources, Provider<ErrorDelegateOwner> errorDelegateSubscriber, Provider<LongClickLogoDelegate> longClickLogoDelegate, Provider<EmailCompleter> emailCompleter, Provider<AccountManagerDelegate> accountManagerDelegate, Provider<MailAuthFacade> mailAuth, Provider<FinishVKAuthUseCase> finishVKMailAuthUseCase, Provider<GrayVkidPasswordUseCase> grayVkidPasswordAuthUseCase, Provider<AutologinUseCase> startAutologinUseCase, Provider<ProcessAutologinUseCase> processAutologinUseCase, Provider<FinishAutologinUseCase> finishAutologinUseCase, Provider<AutologinResolver> autologinResolver, Provider<AccountModeProvider> accountModeProvider, Provider<PhoneInputFormatter> phoneInputFormatter, Provider<PhoneNumberUtil> phoneUtil, Provider<StepHolder> stepHolder, Provider<OfflineStateProvider> offlineStateProvider) {
      return new CloudLoginVKViewModelFactory(forceVKIDAnalytics, logger, fastLoginBtnDelegateFactory, checkPhoneUseCaseFactory, statusNavBarHelper, config, shouldShowInstantSignInPopupDelegate, viewModelDispatcher, ioDispatcher, sessionListener, getPushAuthInfoUseCase, whiteJaldeVanUseCase, inventoryUseCase, loginEventListener, authAnalytics, authActivityCallback, sessionLoader, serviceNamesUseCase, loginOptionsUseCase, resources, errorDelegateSubscriber, longClickLogoDelegate, emailCompleter, accountManagerDelegate, mailAuth, finishVKMailAuthUseCase, grayVkidPasswordAuthUseCase, startAutologinUseCase, processAutologinUseCase, finishAutologinUseCase, autologinResolver, accountModeProvider, phoneInputFormatter, phoneUtil, stepHolder, offlineStateProvider);
   }

   /**
    * Builds a ViewModel from already-resolved values with no providers involved, so callers
    * holding plain values can assemble it directly. savedStateHandle sits eighth, between
    * shouldShowInstantSignInPopupDelegate and viewModelDispatcher, matching the ViewModel
    * constructor's order rather than the field order, which has no handle.
    */
   public static CloudLoginVKViewModel newInstance(boolean forceVKIDAnalytics, InternalLogger logger, FastLoginBtnDelegateFactory fastLoginBtnDelegateFactory, CheckPhoneUseCaseFactory checkPhoneUseCaseFactory, SystemBarsHelper statusNavBarHelper, AuthConfig config, ShouldShowInstantSignInPopupDelegate shouldShowInstantSignInPopupDelegate, SavedStateHandle savedStateHandle, CoroutineDispatcher viewModelDispatcher, CoroutineDispatcher ioDispatcher, SessionListener sessionListener, GetPushAuthInfoUseCase getPushAuthInfoUseCase, WhiteJaldeVanUseCase whiteJaldeVanUseCase, InventoryUseCase inventoryUseCase, LoginEventListener loginEventListener, AuthAnalytics authAnalytics, AuthActivityCallback authActivityCallback, SessionLoader sessionLoader, ServiceNamesUseCase serviceNamesUseCase, LoginOptionsUseCase loginOptionsUseCase, Resources resources, ErrorDelegateOwner errorDelegateSubscriber, LongClickLogoDelegate longClickLogoDelegate, EmailCompleter emailCompleter, AccountManagerDelegate accountManagerDelegate, MailAuthFacade mailAuth, FinishVKAuthUseCase finishVKMailAuthUseCase, GrayVkidPasswordUseCase grayVkidPasswordAuthUseCase, AutologinUseCase startAutologinUseCase, ProcessAutologinUseCase processAutologinUseCase, FinishAutologinUseCase finishAutologinUseCase, AutologinResolver autologinResolver, AccountModeProvider accountModeProvider, PhoneInputFormatter phoneInputFormatter, PhoneNumberUtil phoneUtil, StepHolder stepHolder, OfflineStateProvider offlineStateProvider) {
      // Each call creates a fresh CloudLoginVKViewModel; nothing is cached here, so two calls with
      // the same arguments give two distinct objects that share whatever argument objects were
      // passed.
      return new CloudLoginVKViewModel(forceVKIDAnalytics, logger, fastLoginBtnDelegateFactory, checkPhoneUseCaseFactory, statusNavBarHelper, config, shouldShowInstantSignInPopupDelegate, savedStateHandle, viewModelDispatcher, ioDispatcher, sessionListener, getPushAuthInfoUseCase, whiteJaldeVanUseCase, inventoryUseCase, loginEventListener, authAnalytics, authActivityCallback, sessionLoader, serviceNamesUseCase, loginOptionsUseCase, resources, errorDelegateSubscriber, longClickLogoDelegate, emailCompleter, accountManagerDelegate, mailAuth, finishVKMailAuthUseCase, grayVkidPasswordAuthUseCase, startAutologinUseCase, processAutologinUseCase, finishAutologinUseCase, autologinResolver, accountModeProvider, phoneInputFormatter, phoneUtil, stepHolder, offlineStateProvider);
   }

   /**
    * Resolves every provider anew on each call, left to right in argument order, so a provider
    * that throws aborts creation before the ViewModel constructor runs. For example, with a handle
    * h, the first seven resolved values are passed, then h, then the remaining twenty-nine, giving
    * the thirty-seven arguments newInstance expects; whether each resolved value is fresh or
    * shared with other callers is decided by that provider's binding.
    */
   public CloudLoginVKViewModel get(SavedStateHandle savedStateHandle) {
      return newInstance(this.forceVKIDAnalytics.get().booleanValue(), this.logger.get(), this.fastLoginBtnDelegateFactory.get(), this.checkPhoneUseCaseFactory.get(), this.statusNavBarHelper.get(), this.config.get(), this.shouldShowInstantSignInPopupDelegate.get(), savedStateHandle, this.viewModelDispatcher.get(), this.ioDispatcher.get(), this.sessionListener.get(), this.getPushAuthInfoUseCase.get(), this.whiteJaldeVanUseCase.get(), this.inventoryUseCase.get(), this.loginEventListener.get(), this.authAnalytics.get(), this.authActivityCallback.get(), this.sessionLoader.get(), this.serviceNamesUseCase.get(), this.loginOptionsUseCase.get(), this.resources.get(), this.errorDelegateSubscriber.get(), this.longClickLogoDelegate.get(), this.emailCompleter.get(), this.accountManagerDelegate.get(), this.mailAuth.get(), this.finishVKMailAuthUseCase.get(), this.grayVkidPasswordAuthUseCase.get(), this.startAutologinUseCase.get(), this.processAutologinUseCase.get(), this.finishAutologinUseCase.get(), this.autologinResolver.get(), this.accountModeProvider.get(), this.phoneInputFormatter.get(), this.phoneUtil.get(), this.stepHolder.get(), this.offlineStateProvider.get());
   }
}
