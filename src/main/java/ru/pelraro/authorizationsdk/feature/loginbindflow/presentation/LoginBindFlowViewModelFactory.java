/*
 * Builds LoginBindFlowViewModel instances from sixteen dependency providers plus a
 * SavedStateHandle given on each call. The static create method captures the providers once. After
 * that, provideViewModel calls get() on each provider and passes the results, with the handle, to
 * the static createViewModel, which calls the view model constructor.
 * LoginBindFlowViewModelAssistedFactory holds one instance of this class and routes its
 * create(SavedStateHandle) through provideViewModel. Because the providers are kept and queried
 * again on every call, two view models share a dependency only if its provider returns the same
 * object both times.
 */
package ru.pelraro.authorizationsdk.feature.loginbindflow.presentation;

import androidx.lifecycle.SavedStateHandle;

import auth.callbacks2.LoginEventListener;
import app.cloud.config.CloudAuthConfig;
import dagger.internal.Provider;
import email.domain.DomainUtils;
import email.EmailCompleter;
import errors.ErrorDelegateOwner;
import kotlinx.coroutines.CoroutineDispatcher;
import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase;
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LongClickLogoDelegate;
import ru.pelraro.util.log.InternalLogger;
import app.email.services.EmailServicesProvider;
import authevents.AuthStepListener;
import ui.systembars.SystemBarsHelper;
import app.auth.usecase.LoginOptionsUseCase;
import app.auth.usecase.ServiceNamesUseCase;

public final class LoginBindFlowViewModelFactory {
    private final Provider<CoroutineDispatcher> dispatcher;
    /**
     * Supplies the flag handed to the view model. provideViewModel unboxes the value, so a
     * provider that returns null makes that call throw NullPointerException.
     */
    private final Provider<Boolean> enabled;
    /**
     * The declared type of each field, not its name, tells what it supplies. This one yields the
     * CloudAuthConfig passed as the view model's fourth constructor argument.
     */
    private final Provider<CloudAuthConfig> bindFlowRepository;
    private final Provider<SystemBarsHelper> bindFlowConfig;
    private final Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCase;
    private final Provider<LoginEventListener> bindFlowNavigator;
    private final Provider<AuthStepListener> bindFlowStorage;
    private final Provider<DomainUtils> bindFlowAnalytics;
    private final Provider<InternalLogger> logger;
    private final Provider<EmailServicesProvider> bindFlowSettings;
    private final Provider<ServiceNamesUseCase> bindFlowCoordinator;
    private final Provider<LoginOptionsUseCase> bindFlowPolicy;
    private final Provider<Resources> resources;
    private final Provider<ErrorDelegateOwner> bindFlowHelper;
    private final Provider<LongClickLogoDelegate> loginCommonFactory;
    private final Provider<EmailCompleter> bindFlowMapper;

    /**
     * The constructor is private, so instances come only from create. It stores the providers
     * without calling get(), so no dependency is resolved until a view model is requested.
     */
    private LoginBindFlowViewModelFactory(Provider<CoroutineDispatcher> dispatcher, Provider<Boolean> enabled, Provider<CloudAuthConfig> bindFlowRepository, Provider<SystemBarsHelper> bindFlowConfig, Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCase, Provider<LoginEventListener> bindFlowNavigator, Provider<AuthStepListener> bindFlowStorage, Provider<DomainUtils> bindFlowAnalytics, Provider<InternalLogger> logger, Provider<EmailServicesProvider> bindFlowSettings, Provider<ServiceNamesUseCase> bindFlowCoordinator, Provider<LoginOptionsUseCase> bindFlowPolicy, Provider<Resources> resources, Provider<ErrorDelegateOwner> bindFlowHelper, Provider<LongClickLogoDelegate> loginCommonFactory, Provider<EmailCompleter> bindFlowMapper) {
        this.dispatcher = dispatcher;
        this.enabled = enabled;
        this.bindFlowRepository = bindFlowRepository;
        this.bindFlowConfig = bindFlowConfig;
        this.getPushAuthInfoUseCase = getPushAuthInfoUseCase;
        this.bindFlowNavigator = bindFlowNavigator;
        this.bindFlowStorage = bindFlowStorage;
        this.bindFlowAnalytics = bindFlowAnalytics;
        this.logger = logger;
        this.bindFlowSettings = bindFlowSettings;
        this.bindFlowCoordinator = bindFlowCoordinator;
        this.bindFlowPolicy = bindFlowPolicy;
        this.resources = resources;
        this.bindFlowHelper = bindFlowHelper;
        this.loginCommonFactory = loginCommonFactory;
        this.bindFlowMapper = bindFlowMapper;
    }

    /**
     * Takes the providers in the same order as the constructor and adds no checks, so a null
     * provider is stored as is and only fails once provideViewModel calls get() on it.
     */
    public static LoginBindFlowViewModelFactory create(Provider<CoroutineDispatcher> dispatcher, Provider<Boolean> enabled, Provider<CloudAuthConfig> bindFlowRepository, Provider<SystemBarsHelper> bindFlowConfig, Provider<GetPushAuthInfoUseCase> getPushAuthInfoUseCase, Provider<LoginEventListener> bindFlowNavigator, Provider<AuthStepListener> bindFlowStorage, Provider<DomainUtils> bindFlowAnalytics, Provider<InternalLogger> logger, Provider<EmailServicesProvider> bindFlowSettings, Provider<ServiceNamesUseCase> bindFlowCoordinator, Provider<LoginOptionsUseCase> bindFlowPolicy, Provider<Resources> resources, Provider<ErrorDelegateOwner> bindFlowHelper, Provider<LongClickLogoDelegate> loginCommonFactory, Provider<EmailCompleter> bindFlowMapper) {
        return new LoginBindFlowViewModelFactory(dispatcher, enabled, bindFlowRepository, bindFlowConfig, getPushAuthInfoUseCase, bindFlowNavigator, bindFlowStorage, bindFlowAnalytics, logger, bindFlowSettings, bindFlowCoordinator, bindFlowPolicy, resources, bindFlowHelper, loginCommonFactory, bindFlowMapper);
    }

    /**
     * Builds a view model from objects already at hand, with no providers involved. The argument
     * order is the view model constructor's: the SavedStateHandle first and the unboxed flag
     * third.
     */
    public static LoginBindFlowViewModel createViewModel(SavedStateHandle savedStateHandle, CoroutineDispatcher dispatcher, boolean enabled, CloudAuthConfig bindFlowRepository, SystemBarsHelper bindFlowConfig, GetPushAuthInfoUseCase getPushAuthInfoUseCase, LoginEventListener bindFlowNavigator, AuthStepListener bindFlowStorage, DomainUtils bindFlowAnalytics, InternalLogger logger, EmailServicesProvider bindFlowSettings, ServiceNamesUseCase bindFlowCoordinator, LoginOptionsUseCase bindFlowPolicy, Resources resources, ErrorDelegateOwner bindFlowHelper, LongClickLogoDelegate loginCommonFactory, EmailCompleter bindFlowMapper) {
        return new LoginBindFlowViewModel(savedStateHandle, dispatcher, enabled, bindFlowRepository, bindFlowConfig, getPushAuthInfoUseCase, bindFlowNavigator, bindFlowStorage, bindFlowAnalytics, logger, bindFlowSettings, bindFlowCoordinator, bindFlowPolicy, resources, bindFlowHelper, loginCommonFactory, bindFlowMapper);
    }

    /**
     * Calls get() on each provider once per call, in field order, then delegates to
     * createViewModel. Calling it twice calls every provider twice, so a provider that builds new
     * objects yields a separate set for each view model.
     */
    public LoginBindFlowViewModel provideViewModel(SavedStateHandle savedStateHandle) {
        return createViewModel(savedStateHandle, dispatcher.get(), enabled.get(), bindFlowRepository.get(), bindFlowConfig.get(), getPushAuthInfoUseCase.get(), bindFlowNavigator.get(), bindFlowStorage.get(), bindFlowAnalytics.get(), logger.get(), bindFlowSettings.get(), bindFlowCoordinator.get(), bindFlowPolicy.get(), resources.get(), bindFlowHelper.get(), loginCommonFactory.get(), bindFlowMapper.get());
    }
}
