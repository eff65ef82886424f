/*
 * Declares the single method that takes a TariffsFragment for injection.
 */
package ru.pelraro.cloud.communications.tariffscreen;

public interface TariffsFragment_GeneratedInjector {
  void injectTariffsFragment(TariffsFragment fragment);
}
