/*
 * Wraps one drawable and tints it with a SRC_IN colour filter whose colour moves between
 * defaultColor and selectedColor. The tint is either a blend at ratio, set through setRatio, or
 * snapped to one end when the selected state flips in onStateChange; both paths apply the filter.
 * Bounds, alpha, size and opacity pass through to the wrapped drawable, and its invalidate and
 * schedule callbacks are forwarded as this drawable's own.
 */
package ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils

class TintStateDrawable(
    source: Drawable, // 传入的 Drawable，用于绘制图标
    private val defaultColor: Int, // 默认状态下的颜色
    private val selectedColor: Int, // 选中状态下的颜色
) : Drawable(), Drawable.Callback {

    private val drawable: Drawable // 处理后的绘制图标

    /**
     * States from the previous onStateChange, compared with the new ones to detect a selection
     * flip.
     */
    private var lastState = intArrayOf() // 上一个状态
    private var ratio = 0f // 颜色混合比例，0 表示默认状态，1 表示选中状态
    private var currentColor = defaultColor // 当前绘制的颜色

    init {
        // 对传入的 Drawable 调用 mutate，避免与其他实例共享状态
        this.drawable = source.mutate()
        drawable.callback = this // 设置回调
        state = lastState // 初始化 Drawable 的状态
    }

    /**
     * Linear scan of the array; an empty array gives false.
     */
    private fun isSelectedState(states: IntArray): Boolean {
        // 遍历传入的状态，查看是否包含选中状态
        for (state in states) {
            if (state == android.R.attr.state_selected) {
                return true
            }
        }
        return false
    }

    /**
     * Calling onStateChange with the unchanged state skips the flip branch and only reapplies the
     * filter with the new blend; e.g. ratio 0.5 between opaque black and opaque white gives a mid
     * grey.
     */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
        // 根据传入的比例计算当前颜色
        currentColor = ColorUtils.blendARGB(defaultColor, selectedColor, ratio)
        onStateChange(state)
        invalidateSelf() // 请求重新绘制
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // 不打算支持该操作
    }

    override fun getOpacity(): Int {
        return drawable.opacity // 返回 Drawable 的不透明度
    }

    override fun draw(canvas: Canvas) {
        // 调用处理过的 Drawable 的绘制方法
        drawable.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        // 设置处理过的 Drawable 的透明度
        drawable.alpha = alpha
    }

    override fun onStateChange(state: IntArray): Boolean {
        // Must be computed before lastState is overwritten below.
        val selectedChanged: Boolean = isSelectedState(lastState) != isSelectedState(state)

        super.onStateChange(state)

        // 如果选中状态发生变化
        if (selectedChanged) {
            // Snaps only from the opposite end: a ratio in between, as set by setRatio during a
            // transition, keeps its blended colour. E.g. at ratio 0.4, becoming selected leaves
            // the colour at the 0.4 blend.
            if (isSelectedState(state) && ratio == 0f) {
                // 如果变为选中状态，并且当前比例为 0，直接设置为选中颜色
                currentColor = selectedColor
                ratio = 1f
            } else if (!isSelectedState(state) && ratio == 1f) {
                // 如果变为未选中状态，并且当前比例为 1，直接设置为默认颜色
                currentColor = defaultColor
                ratio = 0f
            }
        }

        // 设置最终的颜色过滤器为计算后的颜色
        drawable.setColorFilter(currentColor, PorterDuff.Mode.SRC_IN)
        lastState = state
        // Always reports an appearance change, so each state change leads to a redraw request.
        return true
    }

    override fun isStateful(): Boolean {
        return true // 声明此 Drawable 是状态敏感的
    }

    /**
     * Keeps the wrapped drawable's bounds equal to the wrapper's, since draw hands the canvas
     * straight to it.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        drawable.setBounds(left, top, right, bottom) // 设置绘制的边界
    }

    override fun getIntrinsicWidth(): Int {
        return drawable.intrinsicWidth // 返回处理后的 Drawable 的宽度
    }

    override fun getIntrinsicHeight(): Int {
        return drawable.intrinsicHeight // 返回处理后的 Drawable 的高度
    }

    /**
     * Forwarding lets invalidations and animation frames of the wrapped drawable reach whatever
     * holds this wrapper.
     */
    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf() // 当绘制内容需要更新时，重新绘制
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, whenToRun: Long) {
        scheduleSelf(what, whenToRun) // 安排绘制内容更新的任务
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what) // 取消绘制内容更新的任务
    }
}
