/*
 * Fills the dependency fields of an AuthActivity instance from eight Dagger providers held by the
 * injector. injectMembers pulls one value from each provider and hands it to a matching static
 * setter, which assigns it straight to a field of the activity, so those fields must be visible in
 * this package. The OK delegate is the exception: it is wrapped in a DoubleCheck lazy handle, so
 * its provider runs only when the activity first asks for it. The static setters can also be
 * called one at a time, each writing a single field without touching the others.
 */
package ru.pelraro.authorizationsdk.feature.authactivity;

import authanalytics.AnalyticsTracker;

import app.auth.apps.AppAvailabilityChecker;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.ok.presentation.OKZensaBex;
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthViewModel;
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkIdFragmentSupportViewModel;
import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreDelegate;
import ru.pelraro.util.log.InternalLogger;

public final class AuthActivityMembersInjector implements MembersInjector<AuthActivity> {

    /**
     * Each provider's get() is called on every injectMembers run, so a provider that builds new
     * objects gives each injected activity its own instance; sharing comes only from how the
     * provider itself is set up.
     */
    private final Provider<InternalLogger> loggerProvider;
    private final Provider<ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel.Factory> authViewModelFactoryProvider;
    private final Provider<ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthViewModel.ViewModelFactory2> socialAuthViewModelFactoryProvider;
    private final Provider<ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkIdFragmentSupportViewModel.VkIdFragmentSupportViewModelFactory> vkIdViewModelFactoryProvider;
    private final Provider<AnalyticsTracker> helperProvider;
    private final Provider<ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreDelegate> sessionRestoreProvider;
    /**
     * The injector never calls this provider directly; injectMembers wraps it in a new
     * DoubleCheck.lazy on each injection, so the memoized delegate belongs to one activity and is
     * not shared across activities.
     */
    private final Provider<OKZensaBex> okZensaBexProvider;
    private final Provider<AppAvailabilityChecker> optionsProvider;

    /**
     * Stores the providers without calling any of them, so no dependency is built until
     * injectMembers runs.
     */
    private AuthActivityMembersInjector(Provider<InternalLogger> loggerProvider,
                                        Provider<ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel.Factory> authViewModelFactoryProvider,
                                        Provider<ru.pelraro.authorizationsdk.feature.socialauth.presentation.SocialAuthViewModel.ViewModelFactory2> socialAuthViewModelFactoryProvider,
                                        Provider<ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkIdFragmentSupportViewModel.VkIdFragmentSupportViewModelFactory> vkIdViewModelFactoryProvider,
                                        Provider<AnalyticsTracker> helperProvider,
                                        Provider<ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreDelegate> sessionRestoreProvider,
                                        Provider<OKZensaBex> okZensaBexProvider,
                                        Provider<AppAvailabilityChecker> optionsProvider) {
        this.loggerProvider = loggerProvider;
        this.authViewModelFactoryProvider = authViewModelFactoryProvider;
        this.socialAuthViewModelFactoryProvider = socialAuthViewModelFactoryProvider;
        this.vkIdViewModelFactoryProvider = vkIdViewModelFactoryProvider;
        this.helperProvider = helperProvider;
        this.sessionRestoreProvider = sessionRestoreProvider;
        this.okZensaBexProvider = okZensaBexProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public void injectMembers(AuthActivity instance) {
        // Providers are resolved in this order, one at a time; if a get() throws, the fields set
        // before it stay assigned and the rest stay untouched, which leaves the activity partly
        // injected.
        injectLogger(instance, loggerProvider.get());
        injectViewModelFactory(instance, authViewModelFactoryProvider.get());
        injectSocialAuthViewModelFactory(instance, socialAuthViewModelFactoryProvider.get());
        injectVkIdViewModelFactory(instance, vkIdViewModelFactoryProvider.get());
        injectHelper(instance, helperProvider.get());
        injectSessionRestore(instance, sessionRestoreProvider.get());
        // Passes a fresh lazy handle rather than a value, so OKZensaBex is not built during
        // injection, and repeated get() calls on this handle return the first result.
        injectOkZensaBex(instance, DoubleCheck.lazy(okZensaBexProvider));
        injectOptions(instance, optionsProvider.get());
    }

    /**
     * Plain field writes with no null check, so a null argument stores null in the field.
     */
    public static void injectLogger(AuthActivity instance, InternalLogger logger) {
        instance.baseLogger = logger;
    }

    public static void injectViewModelFactory(AuthActivity instance, AuthViewModel.Factory viewModelFactory) {
        instance.authViewModelFactory = viewModelFactory;
    }

    public static void injectSocialAuthViewModelFactory(AuthActivity instance,
                                                        SocialAuthViewModel.ViewModelFactory2 socialAuthViewModelFactory) {
        instance.socialAuthFactory = socialAuthViewModelFactory;
    }

    public static void injectVkIdViewModelFactory(AuthActivity instance,
                                                  VkIdFragmentSupportViewModel.VkIdFragmentSupportViewModelFactory vkIdViewModelFactory) {
        instance.vkIdFragmentSupportViewModelFactory = vkIdViewModelFactory;
    }

    public static void injectHelper(AuthActivity instance, AnalyticsTracker helper) {
        instance.helper = helper;
    }

    public static void injectSessionRestore(AuthActivity instance, SessionRestoreDelegate sessionRestore) {
        instance.sessionRestoreDelegate = sessionRestore;
    }

    /**
     * Stores the Lazy handle itself, not an OKZensaBex, so the activity must call get() to
     * reach the delegate.
     */
    public static void injectOkZensaBex(AuthActivity instance, Lazy<OKZensaBex> okZensaBex) {
        instance.okOZensaBex = okZensaBex;
    }

    public static void injectOptions(AuthActivity instance, AppAvailabilityChecker options) {
        instance.options = options;
    }
}
