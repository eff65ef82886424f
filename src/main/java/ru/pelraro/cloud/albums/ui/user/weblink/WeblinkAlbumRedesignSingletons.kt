package ru.pelraro.cloud.albums.ui.user.weblink

import album.screen.AlbumsToolbarState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Fixed slot contents of the weblink album's edge-to-edge screen, held once so the same lambda
 * instances are reused across recompositions.
 */
internal object WeblinkAlbumRedesignSingletons {
    /** Empty-state content: nothing is drawn. */
    val contentLambda: @Composable () -> Unit = {}

    /** Right toolbar content: the weblink album has no actions there; saving has its own button. */
    val edgeToEdgeContentLambda: @Composable RowScope.(AlbumsToolbarState) -> Unit = { _ -> }
}
