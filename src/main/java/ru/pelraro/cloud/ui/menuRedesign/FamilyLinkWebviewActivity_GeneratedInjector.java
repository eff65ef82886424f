/*
 * Declares the one method through which the Hilt component injects a FamilyLinkWebviewActivity.
 */
package ru.pelraro.cloud.ui.menuRedesign;

public interface FamilyLinkWebviewActivity_GeneratedInjector {
  void injectFamilyLinkWebviewActivity(FamilyLinkWebviewActivity familyLinkWebviewActivity);
}
