/*
 * Implemented by the component so that inject can fill the OfferTariffDialog fields.
 */
package ru.pelraro.cloud.offer;

public interface OfferTariffDialog_GeneratedInjector {
  void injectOfferTariffDialog(OfferTariffDialog offerTariffDialog);
}
