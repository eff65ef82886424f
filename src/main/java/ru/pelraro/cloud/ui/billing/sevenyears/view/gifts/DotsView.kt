/*
 * A row of ImageView dots that indicates a carousel position. Setting count rebuilds the children
 * and their padding, while setting current only swaps which dot shows the active drawable. The
 * constructors refresh before reading attributes. With count still 0 that builds nothing, so the
 * spacing that was read applies from the next count assignment.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.view.gifts

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import ru.pelraro.cloud.R

class DotsView : LinearLayout {

    /**
     * Gap between dots in pixels, split in half across the two facing sides.
     */
    private var dotSpacing: Float = 1F
    var count: Int = 0
        set(value) {
            field = value
            refresh()
            invalidate()
        }
    var current = 0
        set(value) {
            field = value
            updateDotImages()
            invalidate()
        }

    constructor(context: Context) : super(context) {
        refresh()
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        refresh()
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        refresh()
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        refresh()
        readAttributes(context, attrs)
    }

    private fun refresh() {
        rebuildDots()
        applyDotPadding()
        updateDotImages()
    }

    private fun rebuildDots() {
        removeAllViews()
        repeat(count) {
            addView(ImageView(context))
        }
    }

    /**
     * The dot whose index equals current gets the active image. When current is outside 0 until
     * childCount, no dot is active.
     */
    private fun updateDotImages() {
        (0 until childCount)
            .map {
                val drawable =
                    if (it == current) R.drawable.ic_carousel_dot_active
                    else R.drawable.ic_carousel_dot_unactive
                (getChildAt(it) as ImageView)
                    .apply {
                        setImageResource(drawable)
                    }
            }
    }

    private fun applyDotPadding() {
        (0 until childCount)
            .map {
                // End dots get no outer padding. With spacing 8, each inner side gets 4, so
                // neighbouring dots sit 8 apart. A single dot takes the first branch.
                val padding = when (it) {
                    0 -> Pair(0F, dotSpacing / 2)
                    count - 1 -> Pair(dotSpacing / 2, 0F)
                    else -> Pair(dotSpacing / 2, dotSpacing / 2)
                }
                getChildAt(it)
                    .apply {
                        setPadding(padding.first.toInt(), 0, padding.second.toInt(), 0)
                    }
            }
    }

    /**
     * Reads index 0 of the DotsView styleable, and keeps the current spacing when the attribute is
     * absent.
     */
    fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotsView)
        dotSpacing = typedArray.getDimension(0, dotSpacing)
        typedArray.recycle()
    }
}
