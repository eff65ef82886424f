/*
 * Declares the one method through which a component injects a ShareLinkInviteDialog.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog;

public interface ShareLinkInviteDialog_GeneratedInjector {
  void injectShareLinkInviteDialog(ShareLinkInviteDialog shareLinkInviteDialog);
}
