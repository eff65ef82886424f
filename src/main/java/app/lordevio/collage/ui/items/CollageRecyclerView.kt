/*
 * Lays out collage items in a horizontal, fixed-size list with 8dp gaps between items and 16dp
 * side padding. With clipToPadding turned off, items scroll through the padded edges instead of
 * being cut off there.
 */
package app.lordevio.collage.ui.items

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.SpaceItemDecoration
import kotlin.math.ceil

class CollageRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        setHasFixedSize(true)
        // Uses the system display metrics rather than the context's. ceil rounds fractional pixels
        // up, so at density 1.3125 the 8dp gap is 10.5 and becomes 11 px.
        val dm = Resources.getSystem().displayMetrics
        val gap = ceil(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                dm
            )
        ).toInt()
        val padding = ceil(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f,
                dm
            )
        ).toInt()
        addItemDecoration(SpaceItemDecoration(gap, 0))
        setPadding(padding, 0, padding, 0)
        clipToPadding = false
    }
}
