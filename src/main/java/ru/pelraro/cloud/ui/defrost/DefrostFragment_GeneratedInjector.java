/*
 * Declares the hook through which Hilt injects a DefrostFragment's dependencies.
 */
package ru.pelraro.cloud.ui.defrost;

public interface DefrostFragment_GeneratedInjector {
  void injectDefrostFragment(DefrostFragment defrostFragment);
}
