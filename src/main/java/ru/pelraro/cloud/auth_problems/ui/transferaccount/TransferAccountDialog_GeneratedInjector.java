package ru.pelraro.cloud.auth_problems.ui.transferaccount;

/**
 * Implemented by the generated component; the dialog base class casts its component to this type
 * to inject the dialog.
 */
public interface TransferAccountDialog_GeneratedInjector {
  void injectTransferAccountDialog(TransferAccountDialog transferAccountDialog);
}
