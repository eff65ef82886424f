/*
 * Declares the one method through which the Hilt component injects a MenuFragment.
 */
package ru.pelraro.cloud.ui.menuRedesign;

public interface MenuFragment_GeneratedInjector {
  void injectMenuFragment(MenuFragment menuFragment);
}
