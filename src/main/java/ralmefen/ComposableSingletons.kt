/*
 * Holds shared composable lambdas: one draws the cleanup action icon, and two private lambdas
 * render RalmeFenBlock for a lazy list item with its no-op default callbacks.
 */
package ralmefen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import resources.CleanupIcons
import unlimitedUploadAfterPayDialog.PainterResources

object ComposableSingletons {

    /**
     * Color.Unspecified as tint keeps the painter's own colours instead of tinting it with the
     * current content colour.
     */
    val contentLambda: @Composable () -> Unit = {
        androidx.compose.material.Icon(
            painter = PainterResources.load(CleanupIcons.action),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

    private val itemLambdaFirst: @Composable (LazyItemScope) -> Unit = {
        it.RalmeFenBlock()
    }

    private val itemLambdaSecond: @Composable (LazyItemScope) -> Unit = {
        it.RalmeFenBlock()
    }
}
