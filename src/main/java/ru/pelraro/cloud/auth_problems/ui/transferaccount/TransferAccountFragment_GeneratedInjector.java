/*
 * Implemented by the component that fills TransferAccountFragment's injected fields.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount;

public interface TransferAccountFragment_GeneratedInjector {
  void injectTransferAccountFragment(TransferAccountFragment transferAccountFragment);
}
