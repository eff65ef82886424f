/*
 * Dagger factory for DeepLinkResultScreen. Nine providers are stored at construction, and each
 * get() resolves every one of them and passes the values by position into newInstance, which
 * forwards them unchanged to the screen constructor. The argument order in the constructor,
 * create, newInstance and get has to stay aligned with the screen constructor's parameter order,
 * since values are matched by position and not by name.
 */
package payment.deeplink;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.payment4.WelritecStateManager;

import invoice.InvoiceHolder;

import app.welritec.events.EventSink;
import app.payment.routing.PaymentErrorNavigator;
import app.logging2.LoggerProvider;
import navigation.Router;
import config.Config;
import com.obvator.welritec.paylibnative.ui.common.Navigator;
import com.obvator.welritec.paylibnative.ui.launcher.domain.LauncherUseCase;
import com.obvator.welritec.paylibnative.ui.screens.deeplinkresult.DeepLinkResultScreen;

/**
 * Builds a new DeepLinkResultScreen on every get(). The provider field names do not follow their
 * types: configProvider supplies the EventSink, interactorProvider the InvoiceHolder,
 * eventsProvider the WelritecStateManager, storeProvider the PaymentErrorNavigator, and
 * resultProvider the Config. Go by the type, not the name.
 */
public final class DeepLinkResultScreenFactory implements Factory<DeepLinkResultScreen> {
    private final Provider<EventSink> configProvider;
    private final Provider<InvoiceHolder> interactorProvider;
    private final Provider<Router> routerProvider;
    private final Provider<WelritecStateManager> eventsProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<PaymentErrorNavigator> storeProvider;
    private final Provider<Config> resultProvider;
    private final Provider<LauncherUseCase> launcherUseCaseProvider;
    /**
     * Supplies the LoggerProvider, which is always passed last.
     */
    private final Provider<LoggerProvider> dependencyProvider;

    public DeepLinkResultScreenFactory(
            Provider<EventSink> configProvider,
            Provider<InvoiceHolder> interactorProvider,
            Provider<Router> routerProvider,
            Provider<WelritecStateManager> eventsProvider,
            Provider<Navigator> navigatorProvider,
            Provider<PaymentErrorNavigator> storeProvider,
            Provider<Config> resultProvider,
            Provider<LauncherUseCase> launcherUseCaseProvider,
            Provider<LoggerProvider> dependencyProvider) {
        this.configProvider = configProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.eventsProvider = eventsProvider;
        this.navigatorProvider = navigatorProvider;
        this.storeProvider = storeProvider;
        this.resultProvider = resultProvider;
        this.launcherUseCaseProvider = launcherUseCaseProvider;
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Static entry point for component code; same result as calling the constructor with the same
     * nine providers in the same order.
     */
    public static DeepLinkResultScreenFactory create(
            Provider<EventSink> configProvider,
            Provider<InvoiceHolder> interactorProvider,
            Provider<Router> routerProvider,
            Provider<WelritecStateManager> eventsProvider,
            Provider<Navigator> navigatorProvider,
            Provider<PaymentErrorNavigator> storeProvider,
            Provider<Config> resultProvider,
            Provider<LauncherUseCase> launcherUseCaseProvider,
            Provider<LoggerProvider> dependencyProvider) {
        return new DeepLinkResultScreenFactory(
                configProvider,
                interactorProvider,
                routerProvider,
                eventsProvider,
                navigatorProvider,
                storeProvider,
                resultProvider,
                launcherUseCaseProvider,
                dependencyProvider);
    }

    /**
     * These parameter names don't follow their types either. Each argument goes straight through
     * in position: the first is the EventSink, the second the InvoiceHolder, the fourth the
     * WelritecStateManager, the sixth the PaymentErrorNavigator, the seventh the Config and the
     * last the LoggerProvider.
     */
    public static DeepLinkResultScreen newInstance(
            EventSink eventsProvider,
             InvoiceHolder screenStateProvider,
             Router routerProvider,
             WelritecStateManager eventsSinkProvider,
             Navigator navigatorProvider,
             PaymentErrorNavigator stateProvider,
             Config presentationDispatcherProvider,
             LauncherUseCase launcherUseCaseProvider,
             LoggerProvider navigationCommandsProvider) {
        // Builds the screen from values already resolved, so a caller holding the dependencies
        // themselves rather than providers can use it without a factory instance.
        return new DeepLinkResultScreen(
                eventsProvider,
                screenStateProvider,
                routerProvider,
                eventsSinkProvider,
                navigatorProvider,
                stateProvider,
                presentationDispatcherProvider,
                launcherUseCaseProvider,
                navigationCommandsProvider);
    }

    @Override
    public DeepLinkResultScreen get() {
        // Java evaluates these arguments left to right, so each provider's get() is called once
        // per invocation in field order. A provider that builds a new object on every call
        // therefore gives each screen its own copy, while a scoped provider hands every screen the
        // same one.
        return newInstance(
                configProvider.get(),
                interactorProvider.get(),
                routerProvider.get(),
                eventsProvider.get(),
                navigatorProvider.get(),
                storeProvider.get(),
                resultProvider.get(),
                launcherUseCaseProvider.get(),
                dependencyProvider.get());
    }
}
