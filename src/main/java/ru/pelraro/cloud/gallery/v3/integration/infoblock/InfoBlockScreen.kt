/*
 * Renders one ClickableAdapterItem inside Compose by building its view through the item's own
 * view-holder methods and hosting it in AndroidView. InfoBlockScreen reads the state and skips
 * EmptyItemSpec, InfoBlockItem hosts the view, and createItemView builds and binds it.
 */
package ru.pelraro.cloud.gallery.v3.integration.infoblock

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import team.vk.cloud.core.utils.android.view.dpToPxInt

@Composable
private fun InfoBlockItem(item: ClickableAdapterItem) {
    // The factory runs once per composition entry, so the view is keyed by item to recreate it on change.
    key(item) {
        AndroidView(
            factory = { context ->
                createItemView(item, context)
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

private fun createItemView(
    item: ClickableAdapterItem,
    context: Context
): View {
    return item.run {
        // A new FrameLayout is only the parent argument; the holder is created for the item's view
        // type and bound once before its itemView is returned.
        createViewHolder(FrameLayout(context), getViewType())
            .also { bindViewHolder(it, 0, 1) }
            .run {
                this.itemView.apply {
                    // Adds 8 dp to the current left and right padding and sets top and bottom to
                    // zero; if 8 dp converts to 16 px, a 10 px left padding becomes 26 px.
                    setPadding(
                        paddingLeft + 8.dpToPxInt(this.context),
                        0,
                        paddingRight + 8.dpToPxInt(this.context),
                        0
                    )
                }
            }
    }
}

@Composable
fun InfoBlockScreen(
    infoBlockState: State<ClickableAdapterItem>,
) {
    // Reading value here makes the composition recompose on change, so the item appears or
    // disappears as the state leaves or returns to EmptyItemSpec.
    if (infoBlockState.value != EmptyItemSpec) {
        InfoBlockItem(infoBlockState.value)
    }
}
