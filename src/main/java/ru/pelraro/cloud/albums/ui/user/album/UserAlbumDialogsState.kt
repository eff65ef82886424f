/*
 * Five independent flags for the album dialogs and the sharing warning; nothing here keeps them
 * mutually exclusive.
 */
package ru.pelraro.cloud.albums.ui.user.album

data class UserAlbumDialogsState(
    val isThreeDotsDialogShown: Boolean,
    val isDeleteDialogShown: Boolean,
    val isRenameDialogShown: Boolean,
    val isSharingWarningShown: Boolean,
    val isUnshareDialogShown: Boolean
)
