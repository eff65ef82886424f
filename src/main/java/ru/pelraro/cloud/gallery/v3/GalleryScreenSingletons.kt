/*
 * Keeps one shared composable lambda that draws the file grid refresh indicator from a
 * swipe-refresh state and a dp offset.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshState
import ru.pelraro.cloud.mediafile.ui.FileGridRefreshIndicator

private object GalleryScreenSingletons {
    val contentLambda: @Composable (SwipeRefreshState, Dp) -> Unit = { state, offset ->
        FileGridRefreshIndicator(state, offset)
    }
}
