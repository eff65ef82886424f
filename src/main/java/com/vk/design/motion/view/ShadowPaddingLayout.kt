package com.vk.design.motion.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.ceil

/**
 * `ViewGroup`, который окружает свой единственный дочерний вид равным отступом [radiusPx]
 * со всех сторон. При отступе `0` просто передаёт свои границы дочернему виду.
 */
internal class ShadowPaddingLayout(context: Context) : ViewGroup(context) {

    /** Текущий отступ в пикселях. */
    var radiusPx: Int = 0
        private set

    init {
        // Не обрезаем дочерние виды.
        clipChildren = false
        clipToPadding = false
    }

    /** Задаёт отступ в dp (не меньше 0) и запрашивает перекомпоновку, если он изменился. */
    fun setRadiusDp(radiusDp: Float) {
        // The radius is rounded up, so any positive dp gives at least 1px; for example 2.5dp at
        // density 2.0 gives 5px. Negative input becomes 0.
        val px = ceil(radiusDp.coerceAtLeast(0f) * resources.displayMetrics.density).toInt()
        // An unchanged pixel value skips requestLayout, so repeated calls with the same radius are
        // cheap.
        if (radiusPx == px) return
        radiusPx = px
        requestLayout()
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams =
        LayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = LayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p != null

    /** Размещает единственный дочерний вид со сдвигом [radiusPx] от левого и верхнего края. */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Only the first child is laid out; any further children are neither measured nor placed.
        val child = getChildAt(0) ?: return
        val inset = radiusPx
        child.layout(inset, inset, inset + child.measuredWidth, inset + child.measuredHeight)
    }

    /** Вычисляет собственные размеры контейнера, включая отступ с обеих сторон. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)
        if (child == null) {
            setMeasuredDimension(
                resolveSize(0, widthMeasureSpec),
                resolveSize(0, heightMeasureSpec)
            )
            return
        }

        // Twice the radius is taken from the available space, so the child plus both insets fits
        // the parent's limits.
        child.measure(
            getChildMeasureSpec(widthMeasureSpec, radiusPx * 2, child.layoutParams.width),
            getChildMeasureSpec(heightMeasureSpec, radiusPx * 2, child.layoutParams.height)
        )

        // The inset is added back on both sides; for example a 100px child with a 5px radius gives
        // 110px.
        val w = child.measuredWidth + radiusPx * 2
        val h = child.measuredHeight + radiusPx * 2

        setMeasuredDimension(
            resolveSize(w, widthMeasureSpec),
            resolveSize(h, heightMeasureSpec)
        )
    }
}
