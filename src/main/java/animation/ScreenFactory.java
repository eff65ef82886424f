/*
 * Dagger factory that builds an e_2 from eight dependencies, each held as a javax.inject Provider.
 * create() or the constructor only stores the providers. get() resolves every provider on each
 * call and hands the values to newInstance, which calls the e_2 constructor directly. Nothing is
 * cached here, so each get() returns a new object and asks each provider for a value again.
 */
package animation;

import analytics.WelritecAnalytics;

import app.logging2.LoggerProvider;

import app.welritec.events.EventSink;

import app.payment4.LauncherStateHolder;

import app.payment4.WelritecStateManager;

import com.obvator.welritec.paylibnative.ui.common.e_2;

import config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

import navigation.Router;

import purchase.PurchaseEntityListener;

public final class ScreenFactory implements Factory<e_2> {
  private final Provider<EventSink> interactorProvider;

  private final Provider<Config> blockProvider;

  private final Provider<PurchaseEntityListener> routerProvider;

  private final Provider<WelritecAnalytics> analyticsProvider;

  private final Provider<WelritecStateManager> resourceProvider;

  private final Provider<LauncherStateHolder> navigatorProvider;

  private final Provider<Router> styleProvider;

  private final Provider<LoggerProvider> configProvider;

  /**
   * Providers are matched by position, not by name: blockProvider supplies Config, routerProvider
   * a PurchaseEntityListener, resourceProvider a WelritecStateManager, navigatorProvider a
   * LauncherStateHolder, styleProvider a Router and configProvider a LoggerProvider.
   */
  public ScreenFactory(Provider<EventSink> interactorProvider,
      Provider<Config> blockProvider, Provider<PurchaseEntityListener> routerProvider,
      Provider<WelritecAnalytics> analyticsProvider, Provider<WelritecStateManager> resourceProvider,
      Provider<LauncherStateHolder> navigatorProvider, Provider<Router> styleProvider,
      Provider<LoggerProvider> configProvider) {
    this.interactorProvider = interactorProvider;
    this.blockProvider = blockProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourceProvider = resourceProvider;
    this.navigatorProvider = navigatorProvider;
    this.styleProvider = styleProvider;
    this.configProvider = configProvider;
  }

  /**
   * Arguments reach the e_2 constructor in the same order they are declared here, so a new
   * dependency must be added in matching positions here, in create() and in get().
   */
  public static e_2 newInstance(EventSink interactor,
      Config block, PurchaseEntityListener router, WelritecAnalytics analytics,
      WelritecStateManager resource, LauncherStateHolder navigator, Router style,
      LoggerProvider config) {
    return new e_2(interactor, block, router, analytics, resource, navigator, style, config);
  }

  public static ScreenFactory create(Provider<EventSink> interactorProvider,
      Provider<Config> blockProvider, Provider<PurchaseEntityListener> routerProvider,
      Provider<WelritecAnalytics> analyticsProvider, Provider<WelritecStateManager> resourceProvider,
      Provider<LauncherStateHolder> navigatorProvider, Provider<Router> styleProvider,
      Provider<LoggerProvider> configProvider) {
    return new ScreenFactory(interactorProvider, blockProvider, routerProvider, analyticsProvider,
        resourceProvider, navigatorProvider, styleProvider, configProvider);
  }

  @Override
  public e_2 get() {
    // Providers are read left to right in constructor order, so any side effects of their get()
    // calls happen in that order.
    return newInstance(interactorProvider.get(), blockProvider.get(), routerProvider.get(), analyticsProvider.get(), resourceProvider.get(), navigatorProvider.get(), styleProvider.get(), configProvider.get());
  }
}
