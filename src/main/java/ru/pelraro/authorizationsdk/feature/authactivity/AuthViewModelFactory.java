/*
 * Builds AuthViewModel instances that need both injected services and a SavedStateHandle that is
 * known only at creation time. The factory holds twenty-three Dagger providers. create only stores
 * them, and get(stateHandle) resolves every provider at that moment and passes the results,
 * together with the handle, to newAuthViewModel, which calls the AuthViewModel constructor. The
 * MailAuthFacade provider is the one dependency passed on unresolved, wrapped in a DoubleCheck
 * lazy handle. Every get call constructs a new view model, while whether its dependencies are new
 * or shared depends on each provider.
 */
package ru.pelraro.authorizationsdk.feature.authactivity;

import androidx.lifecycle.SavedStateHandle;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.AuthRequest;
import ru.pelraro.authorizationsdk.feature.authactivity.domain.external.ExternalAuthInteractor;
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor;
import ru.pelraro.authorizationsdk.feature.authactivity.vk.VkAuthListener;
import ru.pelraro.authorizationsdk.feature.login.domain.vkid.FinishVkIdState;
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder;
import ru.pelraro.authorizationsdk.feature.socialauth.domain.RegEventProvider;
import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.MailTokenAuthUseCase;
import ru.pelraro.util.log.InternalLogger;

import accountmode.AccountModeProvider;
import auth.callbacks2.DoneListener;
import auth.callbacks2.GroupActionListener;
import auth.callbacks2.GroupResultListener;
import auth.callbacks2.LoginEventListener;
import component.holder.ComponentsProvider;
import auth.config2.AuthConfig;
import app.auth.email.EmailRepository;
import errors.ErrorListener;
import mailauth.flow.MailAuthFacade;

/**
 * The final provider fields are its only state and nothing changes after construction, so one
 * factory can serve any number of get calls.
 */
public final class AuthViewModelFactory {
    /**
     * Two providers of the same CoroutineDispatcher type sit side by side; only argument position
     * keeps the io and main dispatchers apart, so swapping them at a call site still compiles.
     */
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;
    private final Provider<CoroutineDispatcher> mainDispatcherProvider;
    private final Provider<InternalLogger> loggerProvider;
    private final Provider<MailTokenAuthUseCase> vkIdUseCaseProvider;
    private final Provider<FinishVkIdState> loginVkIdProvider;
    private final Provider<EmailRepository> authDataProvider;
    private final Provider<VkAuthListener> vkAuthProvider;
    private final Provider<DoneListener> externalAuthProvider;
    private final Provider<AuthConfig> cloudAuthProvider;
    private final Provider<LoginEventListener> routerProvider;
    private final Provider<AuthActivityAnalytics> navigatorProvider;
    private final Provider<GroupActionListener> analyticsProvider;
    private final Provider<GroupResultListener> errorMapperProvider;
    private final Provider<ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor> authInteractorProvider;
    private final Provider<AuthRequest> requestProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<errors.ErrorListener> sessionProvider;
    private final Provider<AccountModeProvider> consentProvider;
    private final Provider<ExternalAuthInteractor> externalProvider;
    private final Provider<ComponentsProvider> deviceInfoProvider;
    private final Provider<RegEventProvider> socialAuthUseCaseProvider;
    /**
     * Unlike the other fields, this provider is never called by the factory itself. get wraps it
     * so that MailAuthFacade is built only when the view model first calls get() on its Lazy, and
     * later calls return that same instance.
     */
    private final Provider<MailAuthFacade> lazyFlavorProvider;
    private final Provider<StepHolder> cloudFlavorProvider;

    /**
     * Private, so instances come from create; it only stores the providers, so building the
     * factory constructs none of the dependencies.
     */
    private AuthViewModelFactory(
            Provider<CoroutineDispatcher> ioDispatcherProvider,
            Provider<CoroutineDispatcher> mainDispatcherProvider,
            Provider<InternalLogger> loggerProvider,
            Provider<MailTokenAuthUseCase> vkIdUseCaseProvider,
            Provider<FinishVkIdState> loginVkIdProvider,
            Provider<EmailRepository> authDataProvider,
            Provider<VkAuthListener> vkAuthProvider,
            Provider<DoneListener> externalAuthProvider,
            Provider<AuthConfig> cloudAuthProvider,
            Provider<LoginEventListener> routerProvider,
            Provider<AuthActivityAnalytics> navigatorProvider,
            Provider<GroupActionListener> analyticsProvider,
            Provider<GroupResultListener> errorMapperProvider,
            Provider<ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor> authInteractorProvider,
            Provider<AuthRequest> requestProvider,
            Provider<Resources> resourcesProvider,
            Provider<errors.ErrorListener> sessionProvider,
            Provider<AccountModeProvider> consentProvider,
            Provider<ExternalAuthInteractor> externalProvider,
            Provider<ComponentsProvider> deviceInfoProvider,
            Provider<RegEventProvider> socialAuthUseCaseProvider,
            Provider<MailAuthFacade> lazyFlavorProvider,
            Provider<StepHolder> cloudFlavorProvider) {
        // Plain assignments with no null checks, so a null provider fails no earlier than the
        // first get call.
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.loggerProvider = loggerProvider;
        this.vkIdUseCaseProvider = vkIdUseCaseProvider;
        this.loginVkIdProvider = loginVkIdProvider;
        this.authDataProvider = authDataProvider;
        this.vkAuthProvider = vkAuthProvider;
        this.externalAuthProvider = externalAuthProvider;
        this.cloudAuthProvider = cloudAuthProvider;
        this.routerProvider = routerProvider;
        this.navigatorProvider = navigatorProvider;
        this.analyticsProvider = analyticsProvider;
        this.errorMapperProvider = errorMapperProvider;
        this.authInteractorProvider = authInteractorProvider;
        this.requestProvider = requestProvider;
        this.resourcesProvider = resourcesProvider;
        this.sessionProvider = sessionProvider;
        this.consentProvider = consentProvider;
        this.externalProvider = externalProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.socialAuthUseCaseProvider = socialAuthUseCaseProvider;
        this.lazyFlavorProvider = lazyFlavorProvider;
        this.cloudFlavorProvider = cloudFlavorProvider;
    }

    /**
     * Static entry point whose arguments match the private constructor one for one. Its provider
     * order must stay identical to the constructor's, since the two dispatcher providers share a
     * type and would be swapped silently if reordered.
     */
    public static ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModelFactory create(
            Provider<CoroutineDispatcher> ioDispatcherProvider,
            Provider<CoroutineDispatcher> mainDispatcherProvider,
            Provider<InternalLogger> loggerProvider,
            Provider<MailTokenAuthUseCase> vkIdUseCaseProvider,
            Provider<FinishVkIdState> loginVkIdProvider,
            Provider<EmailRepository> authDataProvider,
            Provider<VkAuthListener> vkAuthProvider,
            Provider<DoneListener> externalAuthProvider,
            Provider<AuthConfig> cloudAuthProvider,
            Provider<LoginEventListener> routerProvider,
            Provider<AuthActivityAnalytics> navigatorProvider,
            Provider<GroupActionListener> analyticsProvider,
            Provider<GroupResultListener> errorMapperProvider,
            Provider<ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor> authInteractorProvider,
            Provider<AuthRequest> requestProvider,
            Provider<Resources> resourcesProvider,
            Provider<errors.ErrorListener> sessionProvider,
            Provider<AccountModeProvider> consentProvider,
            Provider<ExternalAuthInteractor> externalProvider,
            Provider<ComponentsProvider> deviceInfoProvider,
            Provider<RegEventProvider> socialAuthUseCaseProvider,
            Provider<MailAuthFacade> lazyFlavorProvider,
            Provider<StepHolder> cloudFlavorProvider) {
        // Allocates a new factory on every call; callers that want one shared factory must keep
        // the returned object themselves.
        return new ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModelFactory(
                ioDispatcherProvider,
                mainDispatcherProvider,
                loggerProvider,
                vkIdUseCaseProvider,
                loginVkIdProvider,
                authDataProvider,
                vkAuthProvider,
                externalAuthProvider,
                cloudAuthProvider,
                routerProvider,
                navigatorProvider,
                analyticsProvider,
                errorMapperProvider,
                authInteractorProvider,
                requestProvider,
                resourcesProvider,
                sessionProvider,
                consentProvider,
                externalProvider,
                deviceInfoProvider,
                socialAuthUseCaseProvider,
                lazyFlavorProvider,
                cloudFlavorProvider);
    }

    /**
     * Builds a view model directly from ready values with no providers involved, which also lets
     * callers supply every dependency by hand. lazyFlavor is the only parameter passed as a Lazy
     * rather than as a resolved instance.
     */
    public static ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel newAuthViewModel(
            SavedStateHandle stateHandle,
            CoroutineDispatcher ioDispatcher,
            CoroutineDispatcher mainDispatcher,
            InternalLogger logger,
            MailTokenAuthUseCase vkIdUseCase,
            FinishVkIdState loginVkId,
            EmailRepository authData,
            ru.pelraro.authorizationsdk.feature.authactivity.vk.VkAuthListener vkAuth,
            DoneListener externalAuth,
            AuthConfig cloudAuth,
            LoginEventListener router,
            AuthActivityAnalytics navigator,
            GroupActionListener analytics,
            GroupResultListener errorMapper,
            ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractor authInteractor,
            ru.pelraro.authorizationsdk.feature.authactivity.data.request.AuthRequest request,
            Resources resources,
            errors.ErrorListener session,
            AccountModeProvider consent,
            ExternalAuthInteractor external,
            ComponentsProvider deviceInfo,
            RegEventProvider socialAuthUseCase,
            Lazy<MailAuthFacade> lazyFlavor,
            StepHolder cloudFlavor) {
        // Argument order here is the constructor's parameter order; the two dispatchers, io first
        // and then main, are the pair that a reorder would silently swap.
        return new ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel(
                stateHandle,
                ioDispatcher,
                mainDispatcher,
                logger,
                vkIdUseCase,
                loginVkId,
                authData,
                vkAuth,
                externalAuth,
                cloudAuth,
                router,
                navigator,
                analytics,
                errorMapper,
                authInteractor,
                request,
                resources,
                session,
                consent,
                external,
                deviceInfo,
                socialAuthUseCase,
                lazyFlavor,
                cloudFlavor);
    }

    /**
     * Called once per view model: a call with handle H resolves all twenty-two direct providers,
     * wraps the twenty-third lazily, and returns a new AuthViewModel bound to H. Calling it twice
     * with the same handle yields two distinct view models.
     */
    public ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel get(SavedStateHandle stateHandle) {
        // Providers are resolved left to right in argument order; if one throws, no view model is
        // created and the values already produced by earlier providers are not handed to any view
        // model.
        return newAuthViewModel(
                stateHandle,
                ioDispatcherProvider.get(),
                mainDispatcherProvider.get(),
                loggerProvider.get(),
                vkIdUseCaseProvider.get(),
                loginVkIdProvider.get(),
                authDataProvider.get(),
                vkAuthProvider.get(),
                externalAuthProvider.get(),
                cloudAuthProvider.get(),
                routerProvider.get(),
                navigatorProvider.get(),
                analyticsProvider.get(),
                errorMapperProvider.get(),
                authInteractorProvider.get(),
                requestProvider.get(),
                resourcesProvider.get(),
                sessionProvider.get(),
                consentProvider.get(),
                externalProvider.get(),
                deviceInfoProvider.get(),
                socialAuthUseCaseProvider.get(),
                DoubleCheck.lazy(lazyFlavorProvider),
                cloudFlavorProvider.get());
    }
}
