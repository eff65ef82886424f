/*
 * Adds horizontal spacing around carousel items. The first item gets a left offset of x_2.a.c(8).
 * Each later item gets a left gap of x_2.a.c(20), narrowed to x_2.a.c(12) when the estimated
 * content is wider than rootView. The last item also gets an extra right offset of x_2.a.c(8).
 */
package accountpicker.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.utils.x_2

internal class UserCarouselItemDecoration(
    private val rootView: View,
) : RecyclerView.ItemDecoration() {

    /**
     * Holds the width of the first non-first item measured with a positive width, and is reused
     * for every later estimate. It keeps retrying while the stored value is -1 or 0.
     */
    private var cachedWidth = -1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount: Int = parent.layoutManager?.getItemCount() ?: 0
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            val horizontalOffset = x_2.a.c(8)
            outRect.left = outRect.left + horizontalOffset
        } else {
            val itemOffset = x_2.a.c(20)
            // content width of all users including item offsets and side paddings
            val contentWidth = (parent.adapter?.getItemCount() ?: 0).let { userCount ->
                if (cachedWidth <= 0) {
                    cachedWidth = view.width
                }
                // For example, 4 users with a cached width of 100 and an item offset of 20 give
                // 100*4 + 3*20 = 460, before the two side values are added.
                cachedWidth * userCount + (userCount - 1) * itemOffset
            } + x_2.a.c(8) * 2
            // A rootWidth of 0, as before layout, keeps the wider gap.
            val rootWidth = rootView.width
            // a narrower offset is used when the content does not fit into the root view
            outRect.left = outRect.left +
                if (contentWidth > rootWidth && rootWidth != 0) x_2.a.c(12) else x_2.a.c(20)
        }
        // A single item is both first and last, so it gets both side offsets.
        if (position == itemCount - 1) {
            val horizontalOffset = x_2.a.c(8)
            outRect.right = outRect.right + horizontalOffset
        }
    }
}
