/*
 * Supplies b_2 objects through Dagger's Factory interface. The six providers given to the
 * constructor or to create are stored, and each get() takes one value from every provider and
 * hands all six to newInstance, which calls the b_2 constructor. newInstance can also be called
 * directly when the six values are already in hand. Nothing is cached here, so every get() builds
 * a new b_2.
 */
package app.bank;

import app.deeplink3.DeeplinkBuilder;
import app.deeplink3.DeeplinkSupport;
import app.logging2.LoggerProvider;
import app.payment4.WelritecStateManager;
import com.obvator.welritec.paylibnative.ui.core.interactors.sbp.b_2;
import dagger.internal.Factory;
import interactors.PaymentInteractor;
import javax.inject.Provider;
import paymentselection.PaymentMethodSelector;

public final class SbpInteractorFactory implements Factory<b_2> {

   private final Provider<PaymentInteractor> paymentInteractorProvider;

   private final Provider<DeeplinkSupport> deeplinkSupportProvider;

   private final Provider<DeeplinkBuilder> deeplinkBuilderProvider;

   private final Provider<WelritecStateManager> stateManagerProvider;

   private final Provider<LoggerProvider> loggerProvider;

   private final Provider<PaymentMethodSelector> paymentMethodSelectorProvider;

   /**
    * The providers are only stored, not called, so no dependency is resolved until get() runs.
    */
   public SbpInteractorFactory(Provider<PaymentInteractor> paymentInteractorProvider,
      Provider<DeeplinkSupport> deeplinkSupportProvider,
      Provider<DeeplinkBuilder> deeplinkBuilderProvider,
      Provider<WelritecStateManager> stateManagerProvider, Provider<LoggerProvider> loggerProvider,
      Provider<PaymentMethodSelector> paymentMethodSelectorProvider) {
    this.paymentInteractorProvider = paymentInteractorProvider;
    this.deeplinkSupportProvider = deeplinkSupportProvider;
    this.deeplinkBuilderProvider = deeplinkBuilderProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.loggerProvider = loggerProvider;
    this.paymentMethodSelectorProvider = paymentMethodSelectorProvider;
  }

  public static b_2 newInstance(PaymentInteractor paymentInteractor,
      DeeplinkSupport deeplinkSupport, DeeplinkBuilder deeplinkBuilder,
      WelritecStateManager stateManager, LoggerProvider loggerProvider,
      PaymentMethodSelector paymentMethodSelector) {
    return new b_2(paymentInteractor, deeplinkSupport, deeplinkBuilder, stateManager,
        loggerProvider, paymentMethodSelector);
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static SbpInteractorFactory create(Provider<PaymentInteractor> paymentInteractorProvider,
      Provider<DeeplinkSupport> deeplinkSupportProvider,
      Provider<DeeplinkBuilder> deeplinkBuilderProvider,
      Provider<WelritecStateManager> stateManagerProvider, Provider<LoggerProvider> loggerProvider,
      Provider<PaymentMethodSelector> paymentMethodSelectorProvider) {
    return new SbpInteractorFactory(paymentInteractorProvider, deeplinkSupportProvider,
        deeplinkBuilderProvider, stateManagerProvider, loggerProvider,
        paymentMethodSelectorProvider);
  }

  @Override
  public b_2 get() {
    // Each provider is asked once per get(), in constructor-argument order; whether those values
    // are shared between calls or fresh depends on the providers passed in.
    return newInstance(
        paymentInteractorProvider.get(),
        deeplinkSupportProvider.get(),
        deeplinkBuilderProvider.get(),
        stateManagerProvider.get(),
        loggerProvider.get(),
        paymentMethodSelectorProvider.get());
  }
}
