package ru.pelraro.cloud.promocode;

/**
 * Generated entry point for the Dagger/Hilt component.
 */
public interface PromocodeActivity_GeneratedInjector {
  /**
   * Called once per PromocodeActivity instance by PromocodeBaseActivity to fill its injected
   * fields.
   */
  void injectPromocodeActivity(PromocodeActivity promocodeActivity);
}
