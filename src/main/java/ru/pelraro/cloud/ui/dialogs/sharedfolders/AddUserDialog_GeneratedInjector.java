/*
 * Declares the one call that injects an AddUserDialog's dependencies.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

public interface AddUserDialog_GeneratedInjector {
  void injectAddUserDialog(AddUserDialog addUserDialog);
}
