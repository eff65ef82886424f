/*
 * Declares the single call that fills a LocalFilesCopyDialog's injected permission delegates.
 */
package ru.pelraro.cloud.ui.localcopy;

public interface LocalFilesCopyDialog_GeneratedInjector {
  void injectLocalFilesCopyDialog(LocalFilesCopyDialog localFilesCopyDialog);
}
