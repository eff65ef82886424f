/*
 * Reads the button's XML attributes into ViewButtonAttributes, builds the initial child hierarchy,
 * and sets title line metrics. createLayout creates a single-line title inside a non-clipping
 * FrameLayout. It adds the start spacer, icon slot, title container, counter slot and trailing
 * icon slot in that order, sizing the spacer and slots from ButtonStyle2 for the given size. Only
 * after all five children exist does it let ButtonLayoutController apply constraints.
 * readAttributes turns sentinel values into nulls, and applyLineMetrics does nothing below Android
 * P.
 */
package com.vk.core.view.components.button

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.ContextExtensions3
import com.vk.core.util.AndroidVersion
import com.vk.core.view.components.text.VkFadeText
import ui.drawables.dpToPx
import lego.screen.LegoScreenGate
import app.resids.ResourceIds
import res.ids.attr.StyleableIds
import theme.ThemeAttrs
import viewext.setTextColorAttr

internal object ButtonViewUtils {

    /** Reads XML attributes via TypedArray. */
    fun readAttributes(
            context: Context,
            attrs: AttributeSet?,
            defaults: ButtonStyle2,
            currentSize: VkButton.Size
    ): ViewButtonAttributes {
        // With defStyleAttr and defStyleRes both 0, values come only from attrs and the theme.
        val array = context.obtainStyledAttributes(attrs, StyleableIds.button, 0, 0)
        // The -1 sentinel means unset and becomes null.
        val iconSize = array.getDimensionPixelSize(StyleableIds.iconSize, -1).takeIf { it != -1 }
        // The custom text attribute wins; android:text is used only when it is absent.
        val text = array.getString(StyleableIds.text) ?: array.getString(StyleableIds.androidText)
        // A resource id of 0 means no icon.
        val icon = array.getResourceId(StyleableIds.icon, 0)
        // Falls back to the icon size when no trailing icon size is set
        val trailingIconSize =
                array.getDimensionPixelSize(StyleableIds.trailingIconSize, -1).takeIf { it != -1 }
                        ?: iconSize
        // An explicit counter value of -1 is indistinguishable from an unset one and also becomes
        // null.
        val counter = array.getInteger(StyleableIds.counter, -1).takeIf { it != -1 }
        val loading = array.getBoolean(StyleableIds.loading, false)
        val trailingIcon = array.getResourceId(StyleableIds.trailingIcon, 0)
        // The hasValue check keeps the result null when the attribute is absent, so the
        // ButtonStyle2 radius only acts as getDimension's fallback.
        val cornerRadius =
                if (array.hasValue(StyleableIds.cornerRadius)) {
                    array.getDimension(
                            StyleableIds.cornerRadius,
                            defaults.getCornerRadius(context, currentSize)
                    )
                } else null
        // The stored integer is used as an ordinal into entries, defaulting to index 1; a value
        // outside the range throws.
        val size = VkButton.Size.entries[array.getInteger(StyleableIds.size, 1)]
        val mode = VkButton.Mode.entries[array.getInteger(StyleableIds.mode, 0)]
        val appearance = VkButton.Appearance.entries[array.getInteger(StyleableIds.appearance, 0)]
        // All four colorful flags default to true when the attribute is absent.
        val colorfulText = array.getBoolean(StyleableIds.colorfulText, true)
        val colorfulIcon = array.getBoolean(StyleableIds.colorfulIcon, true)
        val colorfulTrailingIcon = array.getBoolean(StyleableIds.colorfulTrailingIcon, true)
        val colorfulBackground = array.getBoolean(StyleableIds.colorfulBackground, true)
        val result =
                ViewButtonAttributes(
                        text,
                        icon,
                        iconSize,
                        trailingIconSize,
                        counter,
                        loading,
                        trailingIcon,
                        cornerRadius,
                        size,
                        mode,
                        appearance,
                        textColorful = colorfulText,
                        iconColorful = colorfulIcon,
                        trailingIconColorful = colorfulTrailingIcon,
                        backgroundColorful = colorfulBackground
                )
        // Recycling happens only after every value is copied into result, since a recycled
        // TypedArray must not be read.
        array.recycle()
        return result
    }

    /** Builds initial layout with title, container, and size-dependent placeholder views. */
    fun createLayout(
            button: VkButton,
            layoutController: ButtonLayoutController,
            defaults: ButtonStyle2,
            size: VkButton.Size
    ): ViewButtonInitialContent {
        val context = button.context
        val flTitle =
                FrameLayout(context).apply {
                    id = ResourceIds.titleContainer
                    // With clipping off, the title may draw beyond the container's bounds.
                    clipToPadding = false
                    clipChildren = false
                }
        val title =
                VkFadeText(context).apply {
                    id = ResourceIds.title
                    setMaxTextLines(1)
                    setTextAppearance(ContextExtensions3.getAttrResourceId(context, ThemeAttrs.titleTextAppearance))
                    setTextColorAttr(ThemeAttrs.titleTextColor)
                    // Fade is turned on only when LegoScreenGate reports the screen as visible.
                    setFade(LegoScreenGate.isLegoVisible(context))
                }

        flTitle.addView(
                title,
                ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The pixel margins are truncated; at density 1.5 the 0.5dp top becomes 0px
                    // and the 1.5dp bottom becomes 2px.
                    setMargins(
                            0,
                            0.5f.dpToPx(context).toInt(),
                            0,
                            1.5f.dpToPx(context).toInt()
                    )
                }
        )
        // The start spacer takes its size from the end padding, while the icon slots use the
        // content height.
        layoutController.addPlaceholderView(
                ResourceIds.startSpacer,
                defaults.getPaddingEnd(context, size)
        )
        layoutController.addPlaceholderView(
                ResourceIds.iconSlot,
                defaults.getContentHeight(context, size)
        )
        // The title container is added between the icon slot and the counter slot so child order
        // matches CONTROLLED_IDS.
        button.addView(flTitle)
        // The counter slot has no size argument, so it gets the 24dp default.
        layoutController.addPlaceholderView(ResourceIds.counterSlot)
        layoutController.addPlaceholderView(
                ResourceIds.trailingIconSlot,
                defaults.getContentHeight(context, size)
        )
        // This must run last, once all five controlled ids exist as children.
        layoutController.applyConstraints()

        return ViewButtonInitialContent(title, flTitle)
    }

    /** Applies first/last baseline metrics for line height. */
    fun applyLineMetrics(
            title: VkFadeText,
            context: Context,
            defaults: ButtonStyle2,
            size: VkButton.Size
    ) {
        // Below API 28 the title keeps its default text metrics.
        if (AndroidVersion.isAtLeastP()) {
            // The first-baseline height comes from the line height and the last-baseline height
            // from the text offset, both taken per size from ButtonStyle2.
            title.setFirstBaselineToTopHeight(defaults.getLineHeight(context, size))
            title.setLastBaselineToBottomHeight(defaults.getTextOffset(context, size))
            title.setFallbackLineSpacing(false)
        }
    }
}
