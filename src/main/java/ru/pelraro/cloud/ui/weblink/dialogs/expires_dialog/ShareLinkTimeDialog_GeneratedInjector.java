/*
 * Declares the one method through which a component injects a ShareLinkTimeDialog.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog;

public interface ShareLinkTimeDialog_GeneratedInjector {
  void injectShareLinkTimeDialog(ShareLinkTimeDialog shareLinkTimeDialog);
}
