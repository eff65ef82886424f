/*
 * Implemented by the component that fills TransferAccountOverQuotaDialog's injected fields.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount;

public interface TransferAccountOverQuotaDialog_GeneratedInjector {
  void injectTransferAccountOverQuotaDialog(
      TransferAccountOverQuotaDialog transferAccountOverQuotaDialog);
}
