/*
 * Shows story details as a grid RecyclerView that owns its adapter and exposes it for callers to
 * fill. The column count is read from an integer resource once in init and passed to both the
 * adapter and the GridLayoutManager, so the two use the same value.
 */
package ru.pelraro.cloud.stories.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.h_2
import res.IntegerRes

class StoriesDetailsView(
    context: Context,
    attributeSet: AttributeSet? = null
) : RecyclerView(
    context,
    attributeSet
) {
    companion object

    val storiesDetailsAdapter: h_2 = h_2()

    init {
        val columns = resources.getInteger(IntegerRes.storiesDetailsSpanCount)
        storiesDetailsAdapter.W(columns)
        adapter = storiesDetailsAdapter
        layoutManager = GridLayoutManager(context, columns).apply {
            spanSizeLookup = storiesDetailsAdapter.K()
        }
        // Turning clipToPadding off lets items scroll through the padding area instead of being
        // cut off at its edge.
        clipToPadding = false
    }
}
