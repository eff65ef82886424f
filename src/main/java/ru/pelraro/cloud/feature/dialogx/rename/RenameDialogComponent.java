/*
 * Declares the injection call RenameDialogBase casts its generated component to.
 */
package ru.pelraro.cloud.feature.dialogx.rename;

public interface RenameDialogComponent {
  void inject(RenameDialogFragment renameDialogFragment);
}
