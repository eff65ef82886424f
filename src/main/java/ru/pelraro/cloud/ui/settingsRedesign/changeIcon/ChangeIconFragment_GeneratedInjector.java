/*
 * Declares the one method the component offers to inject a ChangeIconFragment.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon;

public interface ChangeIconFragment_GeneratedInjector {
  void injectChangeIconFragment(ChangeIconFragment changeIconFragment);
}
