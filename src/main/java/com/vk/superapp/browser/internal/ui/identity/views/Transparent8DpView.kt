/*
 * Provides a blank spacer with a fixed 8dp height, used as a RecyclerView row through the
 * companion's createViewHolder. It draws nothing of its own, so whatever lies behind it shows
 * through the gap.
 */
package com.vk.superapp.browser.internal.ui.identity.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.ScreenUtils

class Transparent8DpView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Height is always fixed to 8dp, width follows the parent's spec
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(sizePx, MeasureSpec.EXACTLY))
    }

    companion object {
        private val sizePx = ScreenUtils.dp(8)

        /**
         * Lets an adapter create a spacer row without seeing the private holder type; the holder
         * has nothing to bind.
         */
        fun createViewHolder(context: Context): RecyclerView.ViewHolder {
            return SpacerViewHolder(Transparent8DpView(context))
        }

        private class SpacerViewHolder(
            view: Transparent8DpView
        ) : RecyclerView.ViewHolder(view)
    }
}
