/*
 * Shows one GiftHeaderView per gift in a horizontal list, with each header's text taken from the
 * gift's secondValue string resource. The user cannot move the list: it consumes the touches it
 * receives and discards scroll-change listeners. So any scrolling has to come from code. It
 * reports a position offset of 0 and an item width equal to distance.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view.gifts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.billing.sevenyears.viewmodel.GiftDescriber

class HeadersRecycler : BaseGiftRecycler {
    /**
     * The width comes from distance, not from the measured view, so every header counts as the
     * same width.
     */
    override fun getItemWidth(view: View): Float {
        return distance
    }

    constructor(context: Context) : super(context) {
        adapter = HeaderAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = HeaderAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        adapter = HeaderAdapter()
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    /**
     * The listener is discarded, so no scroll-change callback can be registered through this
     * method.
     */
    override fun setOnScrollChangeListener(listener: OnScrollChangeListener?) {

    }

    /**
     * Returning true without calling super consumes every touch that reaches this view, so
     * RecyclerView's drag scrolling never runs.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return true
    }

    override fun getPositionOffset(position: Int): Int {
        return 0
    }

    private inner class HeaderAdapter : RecyclerView.Adapter<HeaderHolder>() {
        override fun getItemCount(): Int {
            return gifts.size
        }

        override fun onBindViewHolder(holder: HeaderHolder, position: Int) {
            holder.bind(gifts[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderHolder {
            val headerView = GiftHeaderView(context)
            // MATCH_PARENT width makes every header as wide as the recycler itself.
            headerView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            return HeaderHolder(headerView)
        }
    }

    private class HeaderHolder(private val headerView: GiftHeaderView) : RecyclerView.ViewHolder(headerView) {
        fun bind(gift : GiftDescriber) {
            // This goes through GiftHeaderView.textId, which calls setText(Int), so secondValue
            // must be a valid string resource id.
            headerView.textId = gift.secondValue
        }
    }
}
