/*
 * Single-method interface through which a component injects a SharedFragment.
 */
package ru.pelraro.cloud.ui.views;

public interface SharedFragment_GeneratedInjector {
  void injectSharedFragment(SharedFragment sharedFragment);
}
