/*
 * A horizontal row of identical star image views, built once in every constructor from styled
 * attributes. The drawable, star count (default 5) and padding are read, and the attribute array
 * is recycled before any view is added.
 */
package ru.pelraro.android.rateuslib

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import rateus.RateDialogStyleable

class StarsView : LinearLayout {

    constructor(context: Context) : super(context) {
        initStars(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initStars(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initStars(context, attrs)
    }

    fun createStarView(context: Context, star: Drawable) =
        ImageView(context).apply {
            setImageDrawable(star)
        }

    fun initStars(context: Context, attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, RateDialogStyleable.StarsView, 0, 0)
        val padding = a.getDimension(RateDialogStyleable.StarsView_starPadding, 0f)
        // A missing starDrawable attribute gives id -1, so the attribute must be set for any
        // drawable to load.
        val star = ContextCompat.getDrawable(context, a.getResourceId(RateDialogStyleable.StarsView_starDrawable, -1))!!
        // A count of 0 adds no stars.
        val rating = a.getInt(RateDialogStyleable.StarsView_starCount, 5)
        a.recycle()
        orientation = HORIZONTAL
        repeat(rating) {
            // Every star view shares the same Drawable instance.
            val view = createStarView(context, star)
            // Each gap gets half the padding on both sides, and the outer edges get none. With
            // padding 10 and 3 stars, the left and right padding is (0,5), (5,5) and (5,0), so
            // neighbouring stars are 10 apart.
            view.setPadding(if (it == 0) 0 else (padding / 2).toInt(), 0, if (it == rating - 1) 0 else (padding / 2).toInt(), 0)
            addView(view)
        }
    }
}
