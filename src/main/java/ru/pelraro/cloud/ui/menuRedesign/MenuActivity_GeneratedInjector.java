/*
 * Declares the one method through which the Hilt component injects a MenuActivity.
 */
package ru.pelraro.cloud.ui.menuRedesign;

public interface MenuActivity_GeneratedInjector {
  void injectMenuActivity(MenuActivity menuActivity);
}
