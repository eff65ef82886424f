/*
 * Wraps one base user stack in a frame and sets its geometry from a four-step Size enum, with the
 * starting step read from styled attributes. Each size assignment recomputes avatar size, cutout
 * diameter and a diagonal offset through the dimension helpers. The base stack is refreshed only
 * when the avatar size actually moved. Avatar lists pass straight through.
 */
package com.vk.core.view.components.userstack

import android.content.Context
import android.util.AttributeSet
import android.util.SizeF
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import res.ids.attr.StyleableIds

/**
 * Stack of round avatar photos laid out diagonally, each avatar shifted by the overlap along both axes.
 */
class VkDiagonalUserStack
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    enum class Size { Small, Medium, Large, ExtraLarge }

    // Assigning runs updateDimensions even when the value is unchanged; the field initializer
    // itself does not call the setter.
    var size: Size = Size.Medium
        set(value) {
            field = value
            refreshIfChanged()
        }

    private val baseStack: VkBaseUserStack = VkBaseUserStack(context).apply {
        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 0f)
    }

    // Set once construction has finished
    private var initialized = false

    init {
        addView(baseStack)

        val array = context.obtainStyledAttributes(attrs, StyleableIds.VkUserStackStyle)
        val sizeIndex = array.getInt(StyleableIds.VkDiagonalUserStackStyle_vkus_size, Size.Medium.ordinal)
        // An out-of-range index, such as 7 for this four-entry enum, falls back to Medium instead
        // of throwing.
        size = Size.values().getOrNull(sizeIndex) ?: Size.Medium
        array.recycle()

        initialized = true
        // The return value is discarded here, so this pass never triggers a refresh on its own.
        updateDimensions()
    }

    /** Applies the dimensions of the current [size]; returns whether the avatar size changed. */
    private fun updateDimensions(): Boolean {
        // Compared before assigning; changes to cutout or offset alone never cause a refresh.
        val sizeChanged = baseStack.avatarSize != DiagonalUserStackDimens.avatarSizeDp(size, context)

        baseStack.avatarSize = DiagonalUserStackDimens.avatarSizeDp(size, context)
        baseStack.cutoutDiameter = DiagonalUserStackDimens.totalSizeDp(size, context)
        // The width component is the negated overlap and the height the positive overlap, which
        // gives the diagonal shift.
        baseStack.avatarOffset = SizeF(-DiagonalUserStackDimens.overlapDp(size, context), DiagonalUserStackDimens.overlapDp(size, context))
        baseStack.reverseCutoutDirection = false

        return sizeChanged
    }

    private fun refreshIfChanged() {
        if (updateDimensions()) baseStack.refresh()
    }

    fun setAvatars(userStackAvatars: List<UserStackAvatar>) {
        baseStack.setAvatars(userStackAvatars)
    }
}
