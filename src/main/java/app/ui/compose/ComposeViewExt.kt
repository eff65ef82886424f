/*
 * Sets this ComposeView's content to AddToUserAlbumEvent alone.
 */
package app.ui.compose

import androidx.compose.ui.platform.ComposeView

fun ComposeView.applyComposeContent() {
    setContent { AddToUserAlbumEvent() }
}
