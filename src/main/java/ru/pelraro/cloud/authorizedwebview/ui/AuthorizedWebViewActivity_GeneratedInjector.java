/*
 * Declares the single call that fills an AuthorizedWebViewActivity's injected members.
 */
package ru.pelraro.cloud.authorizedwebview.ui;

public interface AuthorizedWebViewActivity_GeneratedInjector {
  void injectAuthorizedWebViewActivity(AuthorizedWebViewActivity activity);
}
