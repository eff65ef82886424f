package ru.pelraro.cloud.ui;

/**
 * The Hilt activity component is cast to this interface to inject a CommonWebViewActivity.
 */
public interface CommonWebViewActivity_GeneratedInjector {
  void injectCommonWebViewActivity(CommonWebViewActivity commonWebViewActivity);
}
