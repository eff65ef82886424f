/*
 * Dagger factory that builds a CardWidgetModel from nine providers. create only wraps the
 * providers in a factory. Each get call asks every provider for a value, in constructor order, and
 * passes the results to newInstance. newInstance calls the CardWidgetModel constructor directly,
 * and it can also be called with ready values, skipping the providers entirely.
 */
package welritec.card.di;

import cards.CardStorage;

import com.obvator.welritec.paylibnative.ui.widgets.card.CardWidgetModel;

import dagger.internal.Factory;

import app.dispatchers2.DispatcherProvider;

import app.welritec.events.EventSink;

import app.payment.VolatileFlag;

import invoice.InvoiceHolder;

import javax.inject.Provider;

import loyalty.LoyaltyStateMapper;

import paymentselection.PaymentMethodSelector;

import welritec.payment.SelectedWayHolder;

import routing.Router;

public final class CardWidgetFactory implements Factory<CardWidgetModel> {

  /**
   * Field names do not match the provided types; the types decide each argument's position, so
   * this InvoiceHolder provider feeds the first constructor argument.
   */
  private final Provider<InvoiceHolder> paymentApiProvider;

  private final Provider<PaymentMethodSelector> configProvider;

  private final Provider<Router> styleProvider;

  private final Provider<EventSink> interactorProvider;

  private final Provider<DispatcherProvider> errorMapperProvider;

  private final Provider<LoyaltyStateMapper> cardValidatorProvider;

  private final Provider<SelectedWayHolder> mapperProvider;

  private final Provider<VolatileFlag> viewModelProvider;

  private final Provider<CardStorage> resourcesProvider;

  /**
   * Takes providers rather than values, so each dependency is looked up only when get runs.
   */
  public CardWidgetFactory(
      Provider<InvoiceHolder> paymentApiProvider,
      Provider<PaymentMethodSelector> configProvider,
      Provider<Router> styleProvider,
      Provider<EventSink> interactorProvider,
      Provider<DispatcherProvider> errorMapperProvider,
      Provider<LoyaltyStateMapper> cardValidatorProvider,
      Provider<SelectedWayHolder> mapperProvider,
      Provider<VolatileFlag> viewModelProvider,
      Provider<CardStorage> resourcesProvider) {
    this.paymentApiProvider = paymentApiProvider;
    this.configProvider = configProvider;
    this.styleProvider = styleProvider;
    this.interactorProvider = interactorProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.cardValidatorProvider = cardValidatorProvider;
    this.mapperProvider = mapperProvider;
    this.viewModelProvider = viewModelProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public CardWidgetModel get() {
    // Queries each provider exactly once per get, in the listed order, so every model gets its own
    // lookup of each dependency.
    return newInstance(paymentApiProvider.get(), configProvider.get(), styleProvider.get(), interactorProvider.get(), errorMapperProvider.get(), cardValidatorProvider.get(), mapperProvider.get(), viewModelProvider.get(), resourcesProvider.get());
  }

  /**
   * Only constructs the factory; no provider is queried until get is called.
   */
  public static CardWidgetFactory create(
      Provider<InvoiceHolder> paymentApiProvider,
      Provider<PaymentMethodSelector> configProvider,
      Provider<Router> styleProvider,
      Provider<EventSink> interactorProvider,
      Provider<DispatcherProvider> errorMapperProvider,
      Provider<LoyaltyStateMapper> cardValidatorProvider,
      Provider<SelectedWayHolder> mapperProvider,
      Provider<VolatileFlag> viewModelProvider,
      Provider<CardStorage> resourcesProvider) {
    return new CardWidgetFactory(paymentApiProvider, configProvider, styleProvider, interactorProvider, errorMapperProvider, cardValidatorProvider, mapperProvider, viewModelProvider, resourcesProvider);
  }

  public static CardWidgetModel newInstance(
      InvoiceHolder paymentApi, PaymentMethodSelector config,
      Router style, EventSink interactor, DispatcherProvider errorMapper,
      LoyaltyStateMapper cardValidator, SelectedWayHolder mapper,
      VolatileFlag viewModel, CardStorage resources) {
    // Passes the arguments straight through in the same order, with no checks of its own.
    return new CardWidgetModel(paymentApi, config, style, interactor, errorMapper, cardValidator, mapper, viewModel, resources);
  }
}
