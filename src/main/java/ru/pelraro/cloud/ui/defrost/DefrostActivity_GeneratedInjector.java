/*
 * Declares the hook through which Hilt injects a DefrostActivity's dependencies.
 */
package ru.pelraro.cloud.ui.defrost;

public interface DefrostActivity_GeneratedInjector {
  void injectDefrostActivity(DefrostActivity defrostActivity);
}
