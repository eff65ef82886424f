/*
 * Hilt injector interface with one method that injects an OperationsFragment.
 */
package ru.pelraro.cloud.base;

public interface OperationsFragment_GeneratedInjector {
  void injectOperationsFragment(OperationsFragment operationsFragment);
}
