/*
 * Shows stories in a horizontal, non-reversed RecyclerView that owns its adapter and exposes it
 * for callers to fill. An item decoration adds spacing between the items.
 */
package ru.pelraro.cloud.stories.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.h_2
import res.DimenRes
import ru.pelraro.cloud.stories.ui.carousel.HorizontalSpaceItemDecoration

class StoriesHorizontalListView(
    context: Context,
    attributeSet: AttributeSet? = null
) : RecyclerView(
    context,
    attributeSet
) {
    val storiesHorizontalListAdapter: h_2 = h_2()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        // toInt truncates the dimension's pixel value, so 12.75 px becomes a spacing of 12 px.
        val margin = resources.getDimension(DimenRes.storiesListItemSpacing).toInt()
        addItemDecoration(HorizontalSpaceItemDecoration(margin))
        adapter = storiesHorizontalListAdapter
    }
}
