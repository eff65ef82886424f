/*
 * Declares the one method through which a component injects a ShareLinkSubscriptionDialog.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.subscriptiondialog;

public interface ShareLinkSubscriptionDialog_GeneratedInjector {
  void injectShareLinkSubscriptionDialog(
      ShareLinkSubscriptionDialog shareLinkSubscriptionDialog);
}
