/*
 * Dagger factory that constructs c_2 from five dependencies: a payment result source, a payments
 * interactor, a router, an event sink and a config. create and the constructor only store the
 * providers. get resolves each provider in that order and passes the results to newInstance.
 */
package app.ui.state;

import com.obvator.welritec.paylibnative.ui.screens.mobileb.c_2;

import dagger.internal.Factory;

import app.welritec.events.EventSink;

import javax.inject.Provider;

import app.config.Config;
import sms.MobileBPaymentsInteractor;
import app.navigation.Router;

import app.payment4.PaymentResultSource;

public final class ScreenPresenterFactory implements Factory<c_2> {
  private final Provider<PaymentResultSource> paymentResultSourceProvider;

  private final Provider<MobileBPaymentsInteractor> mobileBPaymentsInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<EventSink> eventSinkProvider;

  private final Provider<Config> configProvider;

  public ScreenPresenterFactory(Provider<PaymentResultSource> paymentResultSourceProvider,
      Provider<MobileBPaymentsInteractor> mobileBPaymentsInteractorProvider,
      Provider<Router> routerProvider, Provider<EventSink> eventSinkProvider,
      Provider<Config> configProvider) {
    this.paymentResultSourceProvider = paymentResultSourceProvider;
    this.mobileBPaymentsInteractorProvider = mobileBPaymentsInteractorProvider;
    this.routerProvider = routerProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.configProvider = configProvider;
  }

  @Override
  public c_2 get() {
    // Every call resolves all five providers and builds a fresh c_2; any reuse of the dependencies
    // depends on the providers themselves.
    return newInstance(paymentResultSourceProvider.get(), mobileBPaymentsInteractorProvider.get(), routerProvider.get(), eventSinkProvider.get(), configProvider.get());
  }

  public static ScreenPresenterFactory create(
      Provider<PaymentResultSource> paymentResultSourceProvider,
      Provider<MobileBPaymentsInteractor> mobileBPaymentsInteractorProvider,
      Provider<Router> routerProvider, Provider<EventSink> eventSinkProvider,
      Provider<Config> configProvider) {
    return new ScreenPresenterFactory(paymentResultSourceProvider, mobileBPaymentsInteractorProvider, routerProvider, eventSinkProvider, configProvider);
  }

  /**
   * The argument order must match the c_2 constructor: source, interactor, router, sink, config.
   */
  public static c_2 newInstance(PaymentResultSource paymentResultSource,
      MobileBPaymentsInteractor mobileBPaymentsInteractor, Router router, EventSink eventSink,
      Config config) {
    return new c_2(paymentResultSource, mobileBPaymentsInteractor, router, eventSink, config);
  }
}
