/*
 * Implemented by the component that fills TransferAccountActivity's injected fields.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount;

public interface TransferAccountActivity_GeneratedInjector {
  void injectTransferAccountActivity(TransferAccountActivity transferAccountActivity);
}
