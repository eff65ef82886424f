/*
 * Declares the one method a component implements to inject a NewRegexPromoSheet.
 */
package ru.pelraro.cloud.feature.upload.autoupload.ui;

public interface NewRegexPromoSheet_GeneratedInjector {
  void injectNewRegexPromoSheet(NewRegexPromoSheet newRegexPromoSheet);
}
