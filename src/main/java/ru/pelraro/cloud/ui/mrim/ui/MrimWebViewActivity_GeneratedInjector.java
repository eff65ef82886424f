/*
 * Declares the one method the activity component offers to inject a MrimWebViewActivity.
 */
package ru.pelraro.cloud.ui.mrim.ui;

public interface MrimWebViewActivity_GeneratedInjector {
  void injectMrimWebViewActivity(MrimWebViewActivity mrimWebViewActivity);
}
