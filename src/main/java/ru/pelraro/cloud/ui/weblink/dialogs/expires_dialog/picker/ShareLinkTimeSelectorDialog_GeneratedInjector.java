/*
 * Declares the one method through which a component injects a ShareLinkTimeSelectorDialog.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog.picker;

public interface ShareLinkTimeSelectorDialog_GeneratedInjector {
  void injectShareLinkTimeSelectorDialog(ShareLinkTimeSelectorDialog shareLinkTimeSelectorDialog);
}
