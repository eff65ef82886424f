/*
 * Declares the single method that takes a TariffsActivity for injection.
 */
package ru.pelraro.cloud.communications.tariffscreen;

public interface TariffsActivity_GeneratedInjector {
  void injectTariffsActivity(TariffsActivity activity);
}
