/*
 * Dagger factory that builds c_2 objects from seven injected providers. Each get call reads every
 * provider once and forwards the values to newInstance, which constructs a fresh c_2. The order is
 * ActivityAttachListener, PaymentCompleteNotifier, PaymentResultSource, WelritecStateManager,
 * CoreDependencies, LoggerProvider, DeeplinkParser. create mirrors the constructor for callers
 * that prefer a static entry point.
 */
package app.activity2;

import app.deeplink3.DeeplinkParser;
import app.di.provider.CoreDependencies;
import app.logging2.LoggerProvider;
import app.payment4.PaymentCompleteNotifier;
import app.payment4.PaymentResultSource;
import app.payment4.WelritecStateManager;

import com.obvator.welritec.paylibnative.ui.launcher.c_2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelritecScreenLauncherFactory implements Factory<c_2> {
    /**
     * The field names do not follow the stored types. For example, loggerProvider holds the
     * DeeplinkParser provider and routerProvider holds the WelritecStateManager provider, so rely
     * on the declared types when rewiring.
     */
    private final Provider<ActivityAttachListener> viewModelProvider;
    private final Provider<PaymentCompleteNotifier> stateProvider;
    private final Provider<PaymentResultSource> configProvider;
    private final Provider<WelritecStateManager> routerProvider;
    private final Provider<CoreDependencies> resourcesProvider;
    private final Provider<LoggerProvider> analyticsProvider;
    private final Provider<DeeplinkParser> loggerProvider;

    public WelritecScreenLauncherFactory(Provider<ActivityAttachListener> viewModel, Provider<PaymentCompleteNotifier> state, Provider<PaymentResultSource> config, Provider<WelritecStateManager> router, Provider<CoreDependencies> resources, Provider<LoggerProvider> analytics, Provider<DeeplinkParser> logger) {
        this.viewModelProvider = viewModel;
        this.stateProvider = state;
        this.configProvider = config;
        this.routerProvider = router;
        this.resourcesProvider = resources;
        this.analyticsProvider = analytics;
        this.loggerProvider = logger;
    }

    /**
     * This method builds the object without Dagger, which is useful when the dependencies are
     * already at hand. The parameter order must match the c_2 constructor exactly.
     */
    public static c_2 newInstance(ActivityAttachListener viewModel, PaymentCompleteNotifier state, PaymentResultSource config, WelritecStateManager router, CoreDependencies resources, LoggerProvider analytics, DeeplinkParser logger) {
        return new c_2(viewModel, state, config, router, resources, analytics, logger);
    }

    public static WelritecScreenLauncherFactory create(Provider<ActivityAttachListener> viewModel, Provider<PaymentCompleteNotifier> state, Provider<PaymentResultSource> config, Provider<WelritecStateManager> router, Provider<CoreDependencies> resources, Provider<LoggerProvider> analytics, Provider<DeeplinkParser> logger) {
        return new WelritecScreenLauncherFactory(viewModel, state, config, router, resources, analytics, logger);
    }

    @Override // javax.inject.Provider
    public c_2 get() {
        // The providers are read in the same positional order as newInstance expects, and no
        // result is cached between calls.
        return newInstance(viewModelProvider.get(), stateProvider.get(), configProvider.get(), routerProvider.get(), resourcesProvider.get(), analyticsProvider.get(), loggerProvider.get());
    }
}
