/*
 * Marks the outcome of folder creation; only a created case exists.
 */
package ru.pelraro.cloud.ui.dialogs.createfolder

sealed interface CreateFolderStatus {
    data object Created : CreateFolderStatus
}
