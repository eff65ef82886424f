/*
 * Declares the single call that fills an AuthorizedWebViewBottomSheetFragment's injected members.
 */
package ru.pelraro.cloud.authorizedwebview.ui.fragments;

public interface AuthorizedWebViewBottomSheetFragment_GeneratedInjector {
  void injectAuthorizedWebViewBottomSheetFragment(AuthorizedWebViewBottomSheetFragment fragment);
}
