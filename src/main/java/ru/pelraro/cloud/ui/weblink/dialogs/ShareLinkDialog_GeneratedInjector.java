/*
 * Component interface the dialog base casts to before injecting ShareLinkDialog.
 */
package ru.pelraro.cloud.ui.weblink.dialogs;

public interface ShareLinkDialog_GeneratedInjector {
  void injectShareLinkDialog(ShareLinkDialog shareLinkDialog);
}
