/*
 * Dependency-injection factory that builds a c_2 from eleven providers: invoice holder, payment
 * result source, event sink, router, state manager, logger provider, view-state mapper, payment
 * button factory, selected-way holder, full payment-ways state and card storage. The constructor
 * and create only store the providers. get resolves each of them once per call and hands the
 * values to newInstance, which passes them to the c_2 constructor in the same order. The field and
 * parameter names do not follow their types, so the position in each list, not the name, decides
 * which value goes where.
 */
package app.injection.screen;

import app.invoice2.PaymentButtonFactory;
import app.invoice2.ViewStateMapper;
import app.logging2.LoggerProvider;
import app.welritec.events.EventSink;
import app.payment4.WelritecStateManager;
import app.payment4.PaymentResultSource;

import navigation.Router;

import cards.CardStorage;

import com.obvator.welritec.paylibnative.ui.screens.invoice.c_2;

import dagger.internal.Factory;

import invoice.InvoiceHolder;

import javax.inject.Provider;

import welritec.payment.PaymentWaysFullState;
import welritec.payment.SelectedWayHolder;

public final class ScreenComponentFactory implements Factory<c_2> {
  /**
   * The names are misleading here: presenterProvider supplies the InvoiceHolder, routerProvider
   * the EventSink, resourceProvider the Router and navigatorProvider the state manager.
   */
  private final Provider<InvoiceHolder> presenterProvider;

  private final Provider<PaymentResultSource> interactorProvider;

  private final Provider<EventSink> routerProvider;

  private final Provider<Router> resourceProvider;

  private final Provider<WelritecStateManager> navigatorProvider;

  private final Provider<LoggerProvider> configProvider;

  private final Provider<ViewStateMapper> analyticsProvider;

  private final Provider<PaymentButtonFactory> featureProvider;

  private final Provider<SelectedWayHolder> helperProvider;

  private final Provider<PaymentWaysFullState> holderProvider;

  private final Provider<CardStorage> logProvider;

  /**
   * The parameter order must match create, newInstance and get. All eleven providers are stored as
   * given, without null checks, and nothing is resolved until get runs.
   */
  public ScreenComponentFactory(Provider<InvoiceHolder> presenterProvider,
      Provider<PaymentResultSource> interactorProvider, Provider<EventSink> routerProvider,
      Provider<Router> resourceProvider, Provider<WelritecStateManager> navigatorProvider,
      Provider<LoggerProvider> configProvider, Provider<ViewStateMapper> analyticsProvider,
      Provider<PaymentButtonFactory> featureProvider, Provider<SelectedWayHolder> helperProvider,
      Provider<PaymentWaysFullState> holderProvider, Provider<CardStorage> logProvider) {
    this.presenterProvider = presenterProvider;
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.resourceProvider = resourceProvider;
    this.navigatorProvider = navigatorProvider;
    this.configProvider = configProvider;
    this.analyticsProvider = analyticsProvider;
    this.featureProvider = featureProvider;
    this.helperProvider = helperProvider;
    this.holderProvider = holderProvider;
    this.logProvider = logProvider;
  }

  public static ScreenComponentFactory create(Provider<InvoiceHolder> presenterProvider,
      Provider<PaymentResultSource> interactorProvider, Provider<EventSink> routerProvider,
      Provider<Router> resourceProvider, Provider<WelritecStateManager> navigatorProvider,
      Provider<LoggerProvider> configProvider, Provider<ViewStateMapper> analyticsProvider,
      Provider<PaymentButtonFactory> featureProvider, Provider<SelectedWayHolder> helperProvider,
      Provider<PaymentWaysFullState> holderProvider, Provider<CardStorage> logProvider) {
    return new ScreenComponentFactory(presenterProvider, interactorProvider, routerProvider,
        resourceProvider, navigatorProvider, configProvider, analyticsProvider, featureProvider, helperProvider, holderProvider, logProvider);
  }

  /**
   * Arguments go to the c_2 constructor in exactly this order. Here, too, the names describe
   * positions rather than types: router is the EventSink, resource the Router, navigator the state
   * manager and log the card storage.
   */
  public static c_2 newInstance(InvoiceHolder presenter,
      PaymentResultSource interactor, EventSink router, Router resource, WelritecStateManager navigator,
      LoggerProvider configuration, ViewStateMapper analytics, PaymentButtonFactory feature,
      SelectedWayHolder helper, PaymentWaysFullState holder, CardStorage log) {
    return new c_2(presenter, interactor, router, resource, navigator, configuration, analytics, feature, helper, holder, log);
  }

  @Override
  public c_2 get() {
    // Asks every provider on each call and constructs a new c_2 every time, so this factory keeps
    // no instance.
    return newInstance(presenterProvider.get(), interactorProvider.get(), routerProvider.get(),
        resourceProvider.get(), navigatorProvider.get(), configProvider.get(), analyticsProvider.get(), featureProvider.get(), helperProvider.get(), holderProvider.get(), logProvider.get());
  }
}
