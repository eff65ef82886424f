/*
 * Holds the dialog currently shown; null, the default, means none.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

internal data class DocumentsDialogsState(
    val activeDialog: DialogState? = null,
)
