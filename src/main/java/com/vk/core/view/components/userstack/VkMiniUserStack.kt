/*
 * Wraps one base user stack in a frame and maps the shared VkUserStack.Size steps and an optional
 * counter from styled attributes onto it. Each size assignment recomputes avatar size, cutout
 * diameter, a horizontal-only offset and the counter font. The base stack is refreshed only when
 * the avatar size changed. Counter reads and writes go straight to the base stack.
 */
package com.vk.core.view.components.userstack

import android.content.Context
import android.util.AttributeSet
import android.util.SizeF
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vk.core.extensions.loadFont
import res.ids.attr.StyleableIds

/**
 * Compact horizontal stack of round avatar photos with an optional counter.
 */
class VkMiniUserStack
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var size: VkUserStack.Size = VkUserStack.Size.Medium
        set(value) {
            field = value
            refreshIfChanged()
        }

    private val baseStack: VkBaseUserStack = VkBaseUserStack(context).apply {
        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 0f)
    }

    // Set once construction has finished
    private var initialized = false

    /** See [com.vk.core.view.components.userstack.VkBaseUserStack.counter] */
    var counter: Int?
        get() = baseStack.counter
        set(value) {
            baseStack.counter = value
        }

    init {
        addView(baseStack)

        val array = context.obtainStyledAttributes(attrs, StyleableIds.VkUserStackStyle)
        val sizeIndex = array.getInt(StyleableIds.VkMiniUserStackStyle_vkus_size, VkUserStack.Size.Medium.ordinal)
        // An index outside the enum range falls back to Medium instead of throwing.
        size = VkUserStack.Size.values().getOrNull(sizeIndex) ?: VkUserStack.Size.Medium
        val counterIndex = StyleableIds.VkMiniUserStackStyle_vkus_counter
        // hasValue separates a missing attribute, which gives null, from an explicit 0, which
        // stays 0.
        counter = if (array.hasValue(counterIndex)) array.getInt(counterIndex, 0) else null
        array.recycle()

        initialized = true
        // The return value is discarded, so this call never triggers a refresh by itself.
        updateDimensions()
    }

    /** Applies the dimensions of the current [size]; returns whether the avatar size changed. */
    private fun updateDimensions(): Boolean {
        // Compared against counterSizeDp, the same value assigned as avatar size below; a change
        // in font, cutout or offset alone does not refresh.
        val sizeChanged = baseStack.avatarSize != UserStackDimens.counterSizeDp(size, context)

        baseStack.avatarSize = UserStackDimens.counterSizeDp(size, context)
        baseStack.cutoutDiameter = UserStackDimens.cutoutDiameter(size, context)
        // The height component is 0, so avatars shift only horizontally, by the negated text size.
        baseStack.avatarOffset = SizeF(-UserStackDimens.textSizeSp(size, context), 0f)
        baseStack.counterFont = context.loadFont(UserStackDimens.sizeTextStyleRes(size, context))

        return sizeChanged
    }

    private fun refreshIfChanged() {
        if (updateDimensions()) baseStack.refresh()
    }

    fun setAvatars(userStackAvatars: List<UserStackAvatar>) {
        baseStack.setAvatars(userStackAvatars)
    }
}
