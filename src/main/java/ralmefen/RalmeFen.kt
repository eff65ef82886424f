package ralmefen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The turn-on-auto-upload card in a lazy list item: its button calls [ralmeFen]. The card has no
 * control that hides it, so [hideAutoUpload] is not called from here.
 */
@Composable
fun RalmeFen(
    itemScope: LazyItemScope,
    ralmeFen: () -> Unit,
    hideAutoUpload: () -> Unit,
) {
    with(itemScope) {
        RalmeFenBlock(onTurnOnClick = ralmeFen)
    }
}
