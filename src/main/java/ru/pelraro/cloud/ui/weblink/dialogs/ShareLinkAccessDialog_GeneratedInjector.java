/*
 * Entry point through which the dialog base injects ShareLinkAccessDialog.
 */
package ru.pelraro.cloud.ui.weblink.dialogs;

public interface ShareLinkAccessDialog_GeneratedInjector {
  void injectShareLinkAccessDialog(ShareLinkAccessDialog shareLinkAccessDialog);
}
