/*
 * A FrameLayout that wraps a LinearLayout joining a VkBaseUserStack of avatars with a VkFadeText
 * caption. Property setters push each change straight into those children: size reapplies
 * dimensions and text appearance, text and maxLines rebind the caption, avatarsPosition reorders
 * the children, and counter and avatars are passed through to the base stack. init builds the
 * children and reads the XML attributes through those same setters. It then sets initialized so
 * that updateLayout can run, because layout requests made before that point are skipped.
 */
package com.vk.core.view.components.userstack

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SizeF
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.vk.core.extensions.bind
import com.vk.core.extensions.resolveStyleRes
import com.vk.core.extensions.setPaddings
import com.vk.core.extensions.setVisible
import com.vk.core.view.components.text.VkFadeText
import lego.screen.LegoScreenGate
import resids.TypographyRes
import res.ids.attr.StyleableIds
import com.vk.core.text.TextSource
import viewext.setTextColorRes

/**
 * Компонент Avatars. Available counter and custom text.
 *
 */
public class VkUserStack @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val userStack: VkBaseUserStack
    private val fadeText: VkFadeText
    private val container: LinearLayout
    /**
     * Stays false until init has read its attributes, and updateLayout returns at once while it is
     * false.
     */
    private var initialized: Boolean = false

    /**
     * Every assignment reapplies the size dimensions and text appearance, even when the value has
     * not changed.
     */
    public var size: Size = Size.Medium
        set(value) {
            field = value
            applyTextStyle()
        }

    /**
     * Null hides the caption; any other value is bound and shown.
     */
    public var text: TextSource? = null
        set(value) {
            field = value
            applyText()
        }

    /**
     * The default of 2 matches the setMaxTextLines(2) call made in init.
     */
    public var maxLines: Int = 2
        set(value) {
            field = value
            applyText()
        }

    /**
     * The setter hands the previous value to onPositionChanged, which skips the relayout when
     * nothing changed.
     */
    public var avatarsPosition: AvatarsPosition = UserStackDimens.defaultAvatarsPosition(context)
        set(value) {
            val old = field
            field = value
            onPositionChanged(old)
        }

    public var overflow: TextUtils.TruncateAt? = null

    /**
     * See [VkBaseUserStack.setCounter] and [VkBaseUserStack.getCounter]
     */
    public var counter: Int?
        get() = userStack.counter
        set(value) {
            // Pure pass-through: the value is held by the base stack, not by this view.
            userStack.counter = value
        }

    public fun setAvatars(userStackAvatars: List<UserStackAvatar>) {
        userStack.setAvatars(userStackAvatars)
    }

    public fun setTextTint(colorRes: Int) {
        fadeText.setTextColorRes(colorRes)
    }

    public fun setTextTint(colorStateList: ColorStateList) {
        fadeText.setTextColor(colorStateList)
    }

    /**
     * Reassigning the same position does not rebuild the layout.
     */
    private fun onPositionChanged(old: AvatarsPosition) {
        if (old == avatarsPosition) return
        updateLayout()
    }

    private fun updateLayout() {
        if (!initialized) return
        // When LegoScreenGate.isLegoVisible is true, every position is laid out as Left;
        // avatarsPosition only takes effect when it is false.
        val position = if (LegoScreenGate.isLegoVisible(context)) AvatarsPosition.Left else avatarsPosition
        when (position) {
            AvatarsPosition.Left -> {
                container.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                container.orientation = LinearLayout.HORIZONTAL
                fadeText.setPaddings(
                    left = UserStackDimens.avatarMarginPx(context),
                    top = 0,
                    right = 0,
                    bottom = 0,
                )
                // Removing before adding lets the caption move between ends. On the first call the
                // caption is not yet a child, so removeView finds nothing to remove.
                container.removeView(fadeText)
                container.addView(fadeText)
            }
            AvatarsPosition.Right -> {
                container.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                container.orientation = LinearLayout.HORIZONTAL
                fadeText.setPaddings(
                    left = 0,
                    top = 0,
                    right = UserStackDimens.avatarMarginPx(context),
                    bottom = 0,
                )
                container.removeView(fadeText)
                // Index 0 puts the caption before the avatars, so the avatars end up on the right.
                container.addView(fadeText, 0)
            }
            // The container stacks vertically and centers its children, with the caption below the
            // avatars and separated by top padding.
            AvatarsPosition.Top -> {
                container.gravity = Gravity.CENTER
                container.orientation = LinearLayout.VERTICAL
                fadeText.setPaddings(
                    left = 0,
                    top = UserStackDimens.avatarMarginPx(context),
                    right = 0,
                    bottom = 0,
                )
                container.removeView(fadeText)
                container.addView(fadeText)
            }
        }
    }

    /**
     * The comparison is made before avatarSize is overwritten, so the method returns true only on
     * a real size change. For example, Medium in the old style sets avatarSize 24, cutout 27 and
     * offset (-22, 0).
     */
    private fun applySizeDimens(): Boolean {
        val isUpdatedRequired = userStack.avatarSize != UserStackDimens.counterSizeDp(size, context)
        userStack.avatarSize = UserStackDimens.counterSizeDp(size, context)
        userStack.setCutoutDiameter(UserStackDimens.cutoutDiameter(size, context))
        userStack.setAvatarOffset(SizeF(-UserStackDimens.textSizeSp(size, context), 0f))
        userStack.setCounterFont(context.resolveStyleRes(UserStackDimens.sizeTextStyleRes(size, context)))
        return isUpdatedRequired
    }

    /**
     * Avatars are refreshed only when their size changed, but the caption appearance is reset on
     * every call.
     */
    private fun applyTextStyle() {
        val update = applySizeDimens()
        if (update) {
            userStack.refreshAvatars()
        }
        fadeText.setTextAppearance(fadeText.context.resolveStyleRes(UserStackDimens.fontAppearanceRes(size, fadeText.context)))
        fadeText.includeFontPadding = false
    }

    /**
     * Binding happens even for null text; visibility then hides the caption in that case.
     */
    private fun applyText() {
        fadeText.bind(text)
        fadeText.setVisible(text != null)
        fadeText.setMaxTextLines(maxLines)
    }

    /**
     * Enum with fixed dimensions for components sizes
     */
    public enum class Size {
        Small,
        Medium,
        Large,
    }

    /**
     * Enum with avatars position default is Left
     */
    public enum class AvatarsPosition {
        Left,
        Right,
        Top,
    }

    init {
        val defaultSize = Size.Medium
        userStack = VkBaseUserStack(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
        }
        // Weight 1 gives the caption the leftover space along the container's orientation.
        fadeText = VkFadeText(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f,
            )
            // size still holds its Medium initializer here because attributes are read later; the
            // size setter reapplies the appearance afterwards.
            setTextAppearance(context.resolveStyleRes(UserStackDimens.fontAppearanceRes(size, context)))
            includeFontPadding = false
            setTextColorRes(TypographyRes.userStackTextColor)
            setMaxTextLines(2)
            // Fading is enabled only when LegoScreenGate.isLegoVisible is true.
            if (LegoScreenGate.isLegoVisible(context)) {
                setFade(true)
            } else {
                setFade(false)
            }
        }
        // At first the container holds only the avatars; the caption is added by updateLayout.
        container = LinearLayout(context).apply {
            addView(userStack)
        }
        addView(
            container,
        )
        // Each attribute goes through its public setter, so side effects run now. updateLayout
        // triggered by avatarsPosition does nothing yet because initialized is false.
        context.obtainStyledAttributes(attrs, StyleableIds.VkUserStack).apply {
            // An out-of-range ordinal falls back to Medium instead of throwing.
            size = getInt(StyleableIds.VkUserStack_size, defaultSize.ordinal).let {
                Size.values().getOrElse(it) { defaultSize }
            }
            // The XML fallback is Left, not the style-based default, and since it is always
            // assigned it replaces the property's initial value.
            val defPosition = AvatarsPosition.Left
            avatarsPosition = getInt(StyleableIds.VkUserStack_avatars_position, defPosition.ordinal).let {
                AvatarsPosition.values().getOrElse(it) { defPosition }
            }
            text = if (hasValue(StyleableIds.VkUserStack_text)) TextSource.from(getText(StyleableIds.VkUserStack_text)) else null
            // counter stays null when the attribute is absent.
            counter = if (hasValue(StyleableIds.VkUserStack_counter)) getInt(StyleableIds.VkUserStack_counter, 0) else null
            // The typed array is recycled only after every attribute has been read.
            recycle()
        }
        // This must come before updateLayout, which otherwise returns without placing the caption.
        initialized = true
        updateLayout()
        applySizeDimens()
    }
}
