/*
 * Injection method that OptimizationActivityBase calls once through its component.
 */
package ru.pelraro.cloud.utils.powersaver.ui;

public interface OptimizationActivity_GeneratedInjector {
  void injectOptimizationActivity(OptimizationActivity optimizationActivity);
}
