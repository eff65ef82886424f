/*
 * Declares the single call that fills an ExitAppActivity's injected dependencies.
 */
package ru.pelraro.cloud.ui.exit;

public interface ExitAppActivity_GeneratedInjector {
  void injectExitAppActivity(ExitAppActivity exitAppActivity);
}
