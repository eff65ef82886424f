/*
 * Sizes and decorates paginated recycler lists. Padding and a decoration are applied only when
 * E_2.u reports true for the context. applyDecoration builds or obtains a b_2 and stores it under
 * decorationTag. It then registers, through K_2.d, a callback that clears that tag, and finally
 * pads the recycler.
 */
package app.browser.support

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.K_2
import com.vk.core.util.E_2
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.decoration.b_2
import com.vk.lists.decoration.c_2
import com.vk.lists.f_2
import com.vk.lists.v_2
import kotlin.math.max
import listres.ViewIds

/**
 * Pads evenly around a reference width, with a floor. For example, 1024dp not rounded gives
 * (1024-924)/2 = 50. 900dp rounded gives 50, which is raised to the floor of 64. 600dp not rounded
 * goes negative and falls back to 16.
 */
fun Context.computeHorizontalPadding(isRounded: Boolean): Int {
    val screenWidth = resources.configuration.screenWidthDp
    val referenceWidth = if (isRounded) 800 else 924

    val delta = max(
        if (isRounded) 64f else 16f,
        (screenWidth - referenceWidth) / 2f
    )

    return E_2.b(delta)
}

/**
 * Passes the decoration stored under decorationTag to setItemDecoration and then clears the tag.
 * With no stored decoration it does nothing.
 */
private fun RecyclerPaginatedView.clearDecorationTag() {
    val previousDecoration = getTag(ViewIds.decorationTag) as RecyclerView.ItemDecoration?
    previousDecoration?.let {
        setItemDecoration(it)
        setTag(ViewIds.decorationTag, null)
    }
}

internal fun RecyclerPaginatedView.applyDecoration(
    decorProvider: DecorationProvider? = null,
    addFirstPadding: Boolean = true,
    topPadding: Int = 0
): b_2 {
    val horizontalPadding = E_2.u(recyclerView.context)

    // Without a provider, the adapter, or the g of a v_2 wrapper, must be an f_2, or the cast
    // throws.
    val decor = decorProvider?.createDecoration(recyclerView, !horizontalPadding)
        ?: b_2(
            recyclerView,
            recyclerView.adapter.let { if (it is v_2) it.g else it } as f_2,
            !horizontalPadding
        )
    decor.t(
        E_2.b(2f),
        E_2.b(3f),
        if (horizontalPadding && addFirstPadding)
            E_2.b(8f)
        else
            0,
        0
    )
    setTag(ViewIds.decorationTag, decor)
    // The tag is set before this callback is registered, so the callback always finds it.
    K_2.d(recyclerView) {
        clearDecorationTag()
    }

    configurePaddedRecycler(recyclerView.context, top = topPadding)

    if (horizontalPadding) {
        setDecoration(
            c_2()
        )
    }
    return decor
}

/**
 * When E_2.u is false, left and right padding are 0 and only top and bottom apply.
 */
internal fun RecyclerView.applyPadding(
    context: Context,
    isRounded: Boolean,
    top: Int,
    bottom: Int
) = (if (E_2.u(context)) context.computeHorizontalPadding(isRounded) else 0).let { padding ->
    setPadding(padding, top, padding, bottom)
}

internal fun RecyclerPaginatedView.configurePaddedRecycler(
    context: Context,
    isRounded: Boolean = false,
    top: Int = 0,
    bottom: Int = 0
) {
    recyclerView.apply {
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // Turning clipping off lets items scroll into the padding; the overlay style keeps
        // scrollbars at the view edge.
        clipToPadding = false
        applyPadding(context, isRounded, top, bottom)
    }
}
