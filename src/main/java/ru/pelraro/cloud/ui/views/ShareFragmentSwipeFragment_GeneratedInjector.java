/*
 * Contract for injecting dependencies into a ShareFragmentSwipeFragment instance.
 */
package ru.pelraro.cloud.ui.views;

public interface ShareFragmentSwipeFragment_GeneratedInjector {
  void injectShareFragmentSwipeFragment(ShareFragmentSwipeFragment shareFragmentSwipeFragment);
}
