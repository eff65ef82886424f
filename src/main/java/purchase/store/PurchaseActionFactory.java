/*
 * A Dagger factory that builds a new b_2 on every call to get, drawing its four dependencies from
 * the providers it holds. Each get asks every provider once, in constructor order, and hands the
 * results to newInstance. Nothing is cached here, so any reuse of instances is up to the
 * providers. create is a static equivalent of the constructor, and newInstance builds b_2 from
 * values already in hand.
 */
package purchase.store;

import app.logging2.LoggerProvider;
import app.payment.purchase.ApplicationsClient;
import billing.purchase.PurchaseRepository;
import welritec.purchase.PurchaseStateMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseActionFactory implements Factory<com.obvator.welritec.paylibnative.ui.core.purchase.actions.b_2> {
  /**
   * Field names do not describe the injected types; only the types and their positions link each
   * provider to b_2.
   */
  private final Provider<PurchaseStateMapper> sourceProvider;

  private final Provider<PurchaseRepository> stateProvider;

  private final Provider<ApplicationsClient> analyticsProvider;

  private final Provider<LoggerProvider> configProvider;

  public PurchaseActionFactory(
      Provider<PurchaseStateMapper> sourceProvider,
      Provider<PurchaseRepository> stateProvider,
      Provider<ApplicationsClient> analyticsProvider,
      Provider<LoggerProvider> configProvider) {
    this.sourceProvider = sourceProvider;
    this.stateProvider = stateProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public com.obvator.welritec.paylibnative.ui.core.purchase.actions.b_2 get() {
    // A fresh b_2 is built per call, and every provider is queried again each time.
    return newInstance(sourceProvider.get(), stateProvider.get(), analyticsProvider.get(), configProvider.get());
  }

  public static PurchaseActionFactory create(
      Provider<PurchaseStateMapper> sourceProvider,
      Provider<PurchaseRepository> stateProvider,
      Provider<ApplicationsClient> analyticsProvider,
      Provider<LoggerProvider> configProvider) {
    return new PurchaseActionFactory(sourceProvider, stateProvider, analyticsProvider, configProvider);
  }

  public static com.obvator.welritec.paylibnative.ui.core.purchase.actions.b_2 newInstance(
      PurchaseStateMapper source, PurchaseRepository stateHandler, ApplicationsClient analyticsHandler,
      LoggerProvider configHandler) {
    // The four argument types are distinct, so the compiler enforces this order.
    return new com.obvator.welritec.paylibnative.ui.core.purchase.actions.b_2(source, stateHandler, analyticsHandler, configHandler);
  }
}
