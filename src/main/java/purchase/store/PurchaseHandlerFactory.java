/*
 * A Dagger factory that yields a new e_2 each time get is called, fetching its four dependencies
 * from the stored providers. get queries each provider once per call, in declaration order, and
 * passes the values to newInstance. No instance is kept between calls. create wraps the
 * constructor, and newInstance builds e_2 from ready values without any providers.
 */
package purchase.store;

import app.logging2.LoggerProvider;
import app.payment.purchase.ApplicationsClient;
import billing.purchase.PurchaseRepository;
import welritec.purchase.PurchaseDetailsProvider;

import com.obvator.welritec.paylibnative.ui.core.purchase.actions.e_2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseHandlerFactory implements Factory<e_2> {
  /**
   * The names do not match the provided types; PurchaseDetailsProvider arrives through
   * sourceProvider.
   */
  private final Provider<PurchaseDetailsProvider> sourceProvider;

  private final Provider<PurchaseRepository> stateProvider;

  private final Provider<ApplicationsClient> analyticsProvider;

  private final Provider<LoggerProvider> configProvider;

  public PurchaseHandlerFactory(
      Provider<PurchaseDetailsProvider> sourceProvider,
      Provider<PurchaseRepository> stateProvider,
      Provider<ApplicationsClient> analyticsProvider,
      Provider<LoggerProvider> configProvider) {
    this.sourceProvider = sourceProvider;
    this.stateProvider = stateProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public e_2 get() {
    // Calls every provider anew, so each e_2 gets whatever the providers return at that moment.
    return newInstance(sourceProvider.get(), stateProvider.get(), analyticsProvider.get(), configProvider.get());
  }

  public static PurchaseHandlerFactory create(
      Provider<PurchaseDetailsProvider> sourceProvider,
      Provider<PurchaseRepository> stateProvider,
      Provider<ApplicationsClient> analyticsProvider,
      Provider<LoggerProvider> configProvider) {
    return new PurchaseHandlerFactory(sourceProvider, stateProvider, analyticsProvider, configProvider);
  }

  public static e_2 newInstance(
      PurchaseDetailsProvider source, PurchaseRepository stateHandler, ApplicationsClient analyticsHandler,
      LoggerProvider configHandler) {
    // The argument types are distinct, so the compiler checks this order.
    return new e_2(source, stateHandler, analyticsHandler, configHandler);
  }
}
