/*
 * Dagger factory for LoadingViewModel that keeps one provider per constructor argument. get asks
 * all ten providers in turn and passes the results, in the same order, to newInstance, which calls
 * the view-model constructor; create wraps the providers in a new factory. Arguments are matched
 * to constructor parameters purely by position. Adding, removing or reordering a dependency
 * therefore means changing the fields, the constructor, create, get and newInstance together.
 */
package welritec.loading.factories;

import app.logging2.LoggerProvider;

import com.obvator.welritec.paylibnative.ui.core.sbolpay.SbolPayDeeplinkResolver;
import com.obvator.welritec.paylibnative.ui.screens.loading.LoadingViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.payment4.WelritecStateManager;

public final class LoadingViewModelFactory implements Factory<LoadingViewModel> {
  /**
   * Supplies the invoice.InvoiceHolder, passed first.
   */
  private final Provider<invoice.InvoiceHolder> interactorProvider;

  /**
   * Supplies the c_2 argument, passed second.
   */
  private final Provider<com.obvator.welritec.paylibnative.ui.launcher.domain.c_2> launcherDomainProvider;

  /**
   * Supplies the purchase.PurchaseActionListener, passed third.
   */
  private final Provider<purchase.PurchaseActionListener> stateProvider;

  /**
   * Supplies the app.payment4.PaymentResultSource, passed fourth.
   */
  private final Provider<app.payment4.PaymentResultSource> sessionProvider;

  /**
   * Supplies the WelritecStateManager, passed fifth.
   */
  private final Provider<WelritecStateManager> paymentProvider;

  /**
   * Supplies the routing.Router, passed sixth.
   */
  private final Provider<routing.Router> resultProvider;

  /**
   * Supplies the config.Config, passed seventh.
   */
  private final Provider<config.Config> analyticsProvider;

  /**
   * Supplies the SbolPayDeeplinkResolver, passed eighth.
   */
  private final Provider<SbolPayDeeplinkResolver> deeplinkResolverProvider;

  /**
   * Supplies the resources.ResourceProvider, passed ninth.
   */
  private final Provider<resources.ResourceProvider> resourceProvider;

  /**
   * Supplies the LoggerProvider, passed tenth and last.
   */
  private final Provider<LoggerProvider> dispatcherProvider;

  public LoadingViewModelFactory(Provider<invoice.InvoiceHolder> interactorProvider,
      Provider<com.obvator.welritec.paylibnative.ui.launcher.domain.c_2> launcherDomainProvider,
      Provider<purchase.PurchaseActionListener> stateProvider,
      Provider<app.payment4.PaymentResultSource> sessionProvider,
      Provider<WelritecStateManager> paymentProvider,
      Provider<routing.Router> resultProvider, Provider<config.Config> analyticsProvider,
      Provider<SbolPayDeeplinkResolver> deeplinkResolverProvider,
      Provider<resources.ResourceProvider> resourceProvider,
      Provider<LoggerProvider> dispatcherProvider) {
    this.interactorProvider = interactorProvider;
    this.launcherDomainProvider = launcherDomainProvider;
    this.stateProvider = stateProvider;
    this.sessionProvider = sessionProvider;
    this.paymentProvider = paymentProvider;
    this.resultProvider = resultProvider;
    this.analyticsProvider = analyticsProvider;
    this.deeplinkResolverProvider = deeplinkResolverProvider;
    this.resourceProvider = resourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadingViewModel get() {
    // Every call pulls from all ten providers, so any unscoped dependency is created anew for each
    // view model.
    return newInstance(interactorProvider.get(), launcherDomainProvider.get(), stateProvider.get(), sessionProvider.get(), paymentProvider.get(), resultProvider.get(), analyticsProvider.get(), deeplinkResolverProvider.get(), resourceProvider.get(), dispatcherProvider.get());
  }

  public static LoadingViewModelFactory create(
      Provider<invoice.InvoiceHolder> interactorProvider,
      Provider<com.obvator.welritec.paylibnative.ui.launcher.domain.c_2> launcherDomainProvider,
      Provider<purchase.PurchaseActionListener> stateProvider,
      Provider<app.payment4.PaymentResultSource> sessionProvider,
      Provider<WelritecStateManager> paymentProvider,
      Provider<routing.Router> resultProvider, Provider<config.Config> analyticsProvider,
      Provider<SbolPayDeeplinkResolver> deeplinkResolverProvider,
      Provider<resources.ResourceProvider> resourceProvider,
      Provider<LoggerProvider> dispatcherProvider) {
    return new LoadingViewModelFactory(interactorProvider, launcherDomainProvider, stateProvider, sessionProvider, paymentProvider, resultProvider, analyticsProvider, deeplinkResolverProvider, resourceProvider, dispatcherProvider);
  }

  /**
   * Builds the view model from ready values without going through providers, keeping the same
   * argument order.
   */
  public static LoadingViewModel newInstance(invoice.InvoiceHolder interactor,
      com.obvator.welritec.paylibnative.ui.launcher.domain.c_2 launcherDomain,
      purchase.PurchaseActionListener state, app.payment4.PaymentResultSource session,
      WelritecStateManager payment, routing.Router result, config.Config analytics,
      SbolPayDeeplinkResolver deeplinkResolver, resources.ResourceProvider resource,
      LoggerProvider dispatcher) {
    return new LoadingViewModel(interactor, launcherDomain, state, session, payment, result, analytics, deeplinkResolver, resource, dispatcher);
  }
}
