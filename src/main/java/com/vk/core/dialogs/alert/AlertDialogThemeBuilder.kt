/*
 * A common fluent contract for building an alert dialog of type TDialog. It sets a title and a
 * description from text or a resource, up to three role-specific buttons and a dismiss listener,
 * and create then produces the dialog.
 */
package com.vk.core.dialogs.alert

import android.content.DialogInterface

interface AlertDialogThemeBuilder<TDialog : DialogInterface> {
    enum class DismissReason { BACK_PRESS, TOUCH_OUTSIDE }

    /**
     * May return null, so callers must handle the case where no dialog is produced.
     */
    fun create(): TDialog?

    fun setDescriptionRes(descriptionRes: Int): AlertDialogThemeBuilder<TDialog>
    fun setDescription(description: CharSequence): AlertDialogThemeBuilder<TDialog>

    fun setTitle(titleRes: Int): AlertDialogThemeBuilder<TDialog>
    fun setTitle(title: CharSequence): AlertDialogThemeBuilder<TDialog>

    fun setNegativeButton(button: AlertButton): AlertDialogThemeBuilder<TDialog>
    fun setPositiveButton(button: AlertButton): AlertDialogThemeBuilder<TDialog>
    fun setNeutralButton(button: AlertButton): AlertDialogThemeBuilder<TDialog>

    fun setOnDismissListener(action: (DismissReason) -> Unit): AlertDialogThemeBuilder<TDialog>
}
