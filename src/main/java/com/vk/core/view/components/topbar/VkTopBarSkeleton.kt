/*
 * Draws a loading placeholder for a top bar: one horizontal row holding an optional leading icon
 * slot, a weighted middle column of one or two text bars, and an optional trailing icon slot.
 * Setting before, middle or after rebuilds only that slot, using skeleton children that are
 * created lazily, and mode sets how the middle column aligns. Every child shares this view's
 * shimmer and area. Each child is told its shimmer is managed externally, so this view starts,
 * stops and releases the one shimmer from its own attach and visibility callbacks, unless a caller
 * sets shimmerManagedExternally here too.
 */
package com.vk.core.view.components.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vk.core.extensions.gone
import com.vk.core.extensions.visible
import com.vk.core.util.AppContextHolder
import com.vk.core.util.CoreLazy
import com.vk.core.view.components.skeleton.SkeletonArea
import com.vk.core.view.components.skeleton.SkeletonView
import com.vk.core.view.components.skeleton.VkSkeleton
import com.vk.core.view.components.skeleton.VkTextSkeleton
import com.vk.core.view.shimmer.ThemableShimmer
import kotlinx.serialization.Serializable
import res.ids.attr.ViewIds
import ui.drawables.dpToPxInt

class VkTopBarSkeleton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    SkeletonView {

    /**
     * The trailing slot's shape. Each default size is computed from the app context's density when
     * an instance is made, so 28 dp becomes 84 px at density 3.
     */
    @Serializable
    sealed interface After {
        @Serializable
        data class Icon(
            val iconSize: Int = 28.dpToPxInt(AppContextHolder.context),
        ) : After
    }

    @Serializable
    sealed interface Before {
        @Serializable
        data class Icon(
            val iconSize: Int = 28.dpToPxInt(AppContextHolder.context),
        ) : Before
    }

    /**
     * A Middle built with no arguments shows a title bar and no subtitle, because title defaults
     * to Title() and subtitle defaults to null.
     */
    @Serializable
    data class Middle(
        val title: Title? = Title(),
        val subtitle: Subtitle? = null,
    )

    @Serializable
    data class Subtitle(
        val singleLineWidth: Int = 80.dpToPxInt(AppContextHolder.context),
    )

    @Serializable
    data class Title(
        val singleLineWidth: Int = 140.dpToPxInt(AppContextHolder.context),
    )

    /**
     * Left pins the middle bars to the start edge. Center centres them in the middle column.
     */
    @Serializable
    enum class Mode {
        Left,
        Center,
    }

    private val paddings = TopBarDimens(context)
    /**
     * Replaced by setShimmer. Children created later pick up whatever instance is held here at
     * that moment.
     */
    private var shimmer: ThemableShimmer = ThemableShimmer.Builder(context).build()
    /**
     * The new area is pushed only to skeletons that are attached right now. Icons added later copy
     * it in updateBefore and updateAfter.
     */
    override var area: SkeletonArea = SkeletonArea.ViewArea(this)
        set(value) {
            field = value
            applyArea(value)
        }
    /**
     * The layouts are forced in init. The skeleton views are built on first use, so a slot that is
     * never shown never creates its view.
     */
    private val contentLayout = CoreLazy.create { createContentLayout(context) }
    private val beforeLayout = CoreLazy.create { createBeforeLayout(context) }
    private val middleLayout = CoreLazy.create { createMiddleLayout(context) }
    private val afterLayout = CoreLazy.create { createAfterLayout(context) }
    private val beforeSkeletonView = CoreLazy.create { createBeforeSkeletonView(context) }
    private val middleTitleSkeletonView = CoreLazy.create { createMiddleTitleSkeletonView(context) }
    private val middleSubtitleSkeletonView = CoreLazy.create { createMiddleSubtitleSkeletonView(context) }
    private val afterSkeletonView = CoreLazy.create { createAfterSkeletonView(context) }

    /**
     * Setting null hides the slot with gone(). Setting a value clears the slot and rebuilds it.
     */
    var before: Before? = null
        set(value) {
            field = value
            updateBefore(value)
        }
    var middle: Middle? = null
        set(value) {
            field = value
            updateMiddle(value)
        }
    var after: After? = null
        set(value) {
            field = value
            updateAfter(value)
        }
    /**
     * Only the setter applies gravity. Until mode is assigned, the middle column keeps the
     * CENTER_VERTICAL it was created with, which places the bars at the start like Left.
     */
    var mode: Mode = Mode.Left
        set(value) {
            field = value
            updateMiddleGravity()
        }
    /**
     * While this is true, the lifecycle callbacks below leave the shimmer alone.
     */
    override var shimmerManagedExternally: Boolean = false

    /**
     * The order of the addView calls fixes the row order: before, then middle, then after. The
     * before and after slots stay visible but empty until they are first set.
     */
    init {
        contentLayout.value.addView(beforeLayout.value)
        contentLayout.value.addView(middleLayout.value)
        contentLayout.value.addView(afterLayout.value)

        addView(contentLayout.value)
    }

    private fun updateMiddleGravity() {
        val gravity = when (mode) {
            Mode.Left -> Gravity.CENTER_VERTICAL or Gravity.START
            Mode.Center -> Gravity.CENTER
        }
        middleLayout.value.gravity = gravity
    }

    // Only skeletons that are currently attached to this view are visited
    private fun forEachSkeleton(action: (SkeletonView) -> Unit) {
        // Each id is checked before .value is read, so a skeleton that was never added is not
        // created just to be visited. findViewById also searches nested children, so views inside
        // the slot layouts are found.
        if (hasViewWithId(ViewIds.topBarBeforeSkeleton))
            action.invoke(beforeSkeletonView.value)
        if (hasViewWithId(ViewIds.topBarTitleSkeleton))
            action.invoke(middleTitleSkeletonView.value)
        if (hasViewWithId(ViewIds.topBarSubtitleSkeleton))
            action.invoke(middleSubtitleSkeletonView.value)
        if (hasViewWithId(ViewIds.topBarAfterSkeleton))
            action.invoke(afterSkeletonView.value)
    }

    private fun applyShimmer(shimmer: ThemableShimmer, skeleton: SkeletonView) {
        skeleton.setShimmer(shimmer)
    }

    private fun applyArea(area: SkeletonArea) {
        forEachSkeleton { applyAreaTo(area, it) }
    }

    private fun applyAreaTo(area: SkeletonArea, skeleton: SkeletonView) {
        skeleton.area = area
    }

    /**
     * Outer row. Its left, top and right padding come from three TopBarDimens values, there is no
     * bottom padding, and its minimum height is iconSize.
     */
    private fun createContentLayout(context: Context): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            gravity = Gravity.CENTER_VERTICAL
            setPadding(
                paddings.primaryColor,
                paddings.secondaryColor,
                paddings.accentColor,
                0,
            )
            minimumHeight = paddings.iconSize
        }
    }

    private fun createBeforeLayout(context: Context): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            gravity = Gravity.CENTER
        }
    }

    /**
     * The slot is made paddings.barHeight wide, while the icon keeps its own iconSize and is
     * centred inside by the layout's CENTER gravity. removeAllViews runs first, so setting the
     * slot again never adds the icon twice.
     */
    private fun updateBefore(before: Before?) {
        if (before == null) {
            beforeLayout.value.gone()
        } else {
            beforeLayout.value.removeAllViews()
            beforeLayout.value.visible()

            when (before) {
                is Before.Icon -> {
                    beforeLayout.value.layoutParams = beforeLayout.value.layoutParams.apply {
                        width = paddings.barHeight
                    }
                    beforeSkeletonView.value.apply {
                        type = VkSkeleton.Type.Icon
                        layoutParams = LinearLayout.LayoutParams(before.iconSize, before.iconSize)
                        // The area is copied on every rebuild because applyArea skips this view
                        // while it is detached.
                        area = this@VkTopBarSkeleton.area
                        beforeLayout.value.addView(beforeSkeletonView.value)
                    }
                }
            }
        }
    }

    /**
     * Width 0 with weight 1 lets the column take all the width the two icon slots leave over.
     */
    private fun createMiddleLayout(context: Context): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                weight = 1f
            }
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * The views are always cleared first. When middle is null the column stays visible and keeps
     * its weight, so the icon slots still sit at the edges.
     */
    private fun updateMiddle(middle: Middle?) {
        middleLayout.value.removeAllViews()
        if (middle != null) {
            middleLayout.value.visible()

            // Computed before the title is styled, because the title's text appearance depends on
            // whether a subtitle follows.
            val hasSubtitle = middle.subtitle != null

            middle.title?.let { title ->
                middleTitleSkeletonView.value.apply {
                    visible()
                    setTextAppearance(paddings.getSubtitleHeight(hasSubtitle))
                    lines = 1
                    // Each bar is exactly singleLineWidth wide. By default the title is 140 dp,
                    // which is 420 px at density 3.
                    singleLineWidth = title.singleLineWidth
                    layoutParams = LinearLayout.LayoutParams(
                        title.singleLineWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                    middleLayout.value.addView(this)
                }
            }
            middle.subtitle?.let { subtitle ->
                middleSubtitleSkeletonView.value.apply {
                    visible()
                    setTextAppearance(paddings.spacing)
                    lines = 1
                    singleLineWidth = subtitle.singleLineWidth
                    layoutParams = LinearLayout.LayoutParams(
                        subtitle.singleLineWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        // Puts vertical space between the subtitle bar and the title bar above it.
                        topMargin = paddings.padding
                    }
                    middleLayout.value.addView(this)
                }
            }
        }
    }

    private fun createAfterLayout(context: Context): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            gravity = Gravity.CENTER
        }
    }

    /**
     * Mirrors updateBefore for the trailing slot.
     */
    private fun updateAfter(after: After?) {
        if (after == null) {
            afterLayout.value.gone()
        } else {
            afterLayout.value.removeAllViews()
            afterLayout.value.visible()

            when (after) {
                is After.Icon -> {
                    afterLayout.value.layoutParams = afterLayout.value.layoutParams.apply {
                        width = paddings.barHeight
                    }
                    afterSkeletonView.value.apply {
                        type = VkSkeleton.Type.Icon
                        layoutParams = LinearLayout.LayoutParams(after.iconSize, after.iconSize)
                        area = this@VkTopBarSkeleton.area
                        afterLayout.value.addView(afterSkeletonView.value)
                    }
                }
            }
        }
    }

    private fun createBeforeSkeletonView(context: Context): VkSkeleton {
        return VkSkeleton(context).apply {
            id = ViewIds.topBarBeforeSkeleton
            type = VkSkeleton.Type.Icon
            area = this@VkTopBarSkeleton.area
            applyShimmer(this@VkTopBarSkeleton.shimmer, this)
            // Each child hands shimmer control to this view, so only one animation runs for the
            // whole bar.
            shimmerManagedExternally = true
        }
    }

    private fun createMiddleTitleSkeletonView(context: Context): VkTextSkeleton {
        return VkTextSkeleton(context).apply {
            id = ViewIds.topBarTitleSkeleton
            area = this@VkTopBarSkeleton.area
            applyShimmer(this@VkTopBarSkeleton.shimmer, this)
            shimmerManagedExternally = true
            // Drops the extra font padding so a text bar's height follows the text appearance
            // alone.
            includeFontPadding = false
        }
    }

    private fun createMiddleSubtitleSkeletonView(context: Context): VkTextSkeleton {
        return VkTextSkeleton(context).apply {
            id = ViewIds.topBarSubtitleSkeleton
            area = this@VkTopBarSkeleton.area
            applyShimmer(this@VkTopBarSkeleton.shimmer, this)
            shimmerManagedExternally = true
            includeFontPadding = false
        }
    }

    private fun createAfterSkeletonView(context: Context): VkSkeleton {
        return VkSkeleton(context).apply {
            id = ViewIds.topBarAfterSkeleton
            type = VkSkeleton.Type.Icon
            area = this@VkTopBarSkeleton.area
            applyShimmer(this@VkTopBarSkeleton.shimmer, this)
            shimmerManagedExternally = true
        }
    }

    private fun View.hasViewWithId(id: Int): Boolean {
        return findViewById<View?>(id) != null
    }

    //region lifecycle shimmer management

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts on attach and releases on detach. A view that is detached and attached again
        // calls start on the same instance.
        if (shimmerManagedExternally.not()) shimmer.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (shimmerManagedExternally.not()) shimmer.release()
    }

    /**
     * Also fires when an ancestor's visibility changes, so the shimmer stops whenever the bar is
     * hidden by any parent.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (shimmerManagedExternally) return

        when (visibility) {
            VISIBLE -> shimmer.start()
            INVISIBLE, GONE -> shimmer.stop()
        }
    }

    //endregion

    override fun setShimmer(shimmer: ThemableShimmer) {
        // Only attached skeletons get the new instance. One that is created afterwards reads this
        // field at creation time.
        this.shimmer = shimmer
        forEachSkeleton { applyShimmer(shimmer, it) }
    }
}
