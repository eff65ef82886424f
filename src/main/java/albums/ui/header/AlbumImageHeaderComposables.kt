/*
 * Holds four shared composable lambdas that emit nothing, three taking an x_2 receiver and one
 * taking none.
 */
package albums.ui.header

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable

object AlbumImageHeaderComposables {

    val emptyLeadingContent: @Composable (x_2.() -> Unit) = {}

    val emptyContent: @Composable (() -> Unit) = {}

    val emptyMiddleContent: @Composable (x_2.() -> Unit) = {}

    val emptyTrailingContent: @Composable (x_2.() -> Unit) = {}
}
