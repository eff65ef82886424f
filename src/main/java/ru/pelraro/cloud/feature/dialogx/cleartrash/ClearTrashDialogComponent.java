/*
 * Declares the injection call ClearTrashDialogBase casts its generated component to.
 */
package ru.pelraro.cloud.feature.dialogx.cleartrash;

public interface ClearTrashDialogComponent {
  void inject(ClearTrashDialogFragment clearTrashDialogFragment);
}
