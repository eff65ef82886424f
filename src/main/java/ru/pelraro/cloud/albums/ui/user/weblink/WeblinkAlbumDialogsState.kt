/*
 * Holds the visibility flags that WeblinkAlbumDialogs reads, one for each clone error dialog.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

data class WeblinkAlbumDialogsState(
    val isCloneUnknownErrorDialogShown: Boolean,
    val isCloneNoInternetErrorDialogShown: Boolean
)
