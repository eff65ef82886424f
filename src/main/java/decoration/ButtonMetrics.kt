package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even spacing between grid cells: half of [spaceDp] on every side of each item. */
class ButtonMetrics(context: Context, spaceDp: Float) : RecyclerView.ItemDecoration() {
    private val half = (spaceDp * context.resources.displayMetrics.density / 2).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(half, half, half, half)
    }
}
