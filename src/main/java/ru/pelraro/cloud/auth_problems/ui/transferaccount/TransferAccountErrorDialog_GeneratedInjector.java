/*
 * Implemented by the component that fills TransferAccountDialog's injected fields.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount;

public interface TransferAccountErrorDialog_GeneratedInjector {
  /**
   * Implemented by the component that fills TransferAccountErrorDialog's injected fields.
   */
  void injectTransferAccountErrorDialog(TransferAccountErrorDialog transferAccountErrorDialog);
}
