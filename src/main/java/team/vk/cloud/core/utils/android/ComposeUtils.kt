package team.vk.cloud.core.utils.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

/**
 * Semantics key under which a lazy list item exposes its index, so tests can locate an item by its
 * position.
 */
val LazyListItemPosition = SemanticsPropertyKey<Int>("LazyListItemPosition")

var SemanticsPropertyReceiver.lazyListItemPosition: Int by LazyListItemPosition

/**
 * Walks down the ContextWrapper chain until an Activity is found; returns null when the chain ends
 * without one.
 */
fun Context.findActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> this.baseContext.findActivity()
        else -> null
    }
}

/**
 * Устанавливает в семантику позицию item'а в списке.
 *
 * @param position - позиция item'а в списке
 */
fun Modifier.withLazyListItemPosition(
    position: Int,
): Modifier = semantics { lazyListItemPosition = position }

/** Sets the position of a grid item in the semantics, under the same key as list items. */
fun Modifier.addGridItemSemanticsIndex(index: Int): Modifier = withLazyListItemPosition(index)

/** Sets the position of an item in the semantics, under the same key as list items. */
fun Modifier.itemIndex(index: Int): Modifier = withLazyListItemPosition(index)
