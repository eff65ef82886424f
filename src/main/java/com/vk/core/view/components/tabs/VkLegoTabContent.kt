/*
 * A tab item view styled with theme typography, spacing and colors. Assigning contentShadows sends
 * the same shadows to the title texts and to each icon that is a VkImageSimple. Child and outline
 * clipping stay off while shadows are set. The init block styles the title views, then sets
 * padding, minimum height and the starting text color, then styles the counter. setSelected calls
 * styleCounter only after the base class has stored the new state, so the counter's priority
 * follows the selection.
 */
package com.vk.core.view.components.tabs

import android.content.Context
import android.util.AttributeSet
import app.viewext.resolveViewColor
import com.vk.core.extensions.dimenPx
import com.vk.core.extensions.resolveTextAppearance
import com.vk.core.view.components.counter.VkCounter
import com.vk.core.view.components.picture.VkImageSimple
import com.vk.core.view.components.text.VkText
import content.shadow.ContentShadows
import foundation.FoundationDimens
import lego.LegoAttrs
import lego.LegoDimens

internal open class VkLegoTabContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TabItemView(context, attrs, defStyleAttr) {

    internal var contentShadows: ContentShadows? = null
        set(value) {
            // The equality check means assigning the same value again does not reapply the shadows
            // or invalidate any view.
            if (field != value) {
                field = value
                // Shadows are drawn outside the bounds, so clipping is off while they are set
                setClipChildren(value == null)
                setClipToOutline(value == null)
                titleOnlyText.apply {
                    contentShadows = value
                    invalidate()
                }
                // The emoji title view may not be inflated, so it is updated only when present.
                inflatedTitleWithEmojis?.apply {
                    contentShadows = value
                    invalidate()
                }
                (leftIcon as? VkImageSimple)?.setContentShadows(value)
                (rightIcon as? VkImageSimple)?.setContentShadows(value)
            }
        }

    override var startTextColorRes: Int = LegoAttrs.lego_text_secondary
    override var endTextColorRes: Int = LegoAttrs.lego_text_primary

    override var startIconColorRes: Int = LegoAttrs.lego_icon_secondary
    override var endIconColorRes: Int = LegoAttrs.lego_icon_accent

    override val transparentColorRes: Int = LegoAttrs.lego_transparent

    init {
        styleTitleText(titleOnlyText)
        // The emoji title is styled the same way as the plain title, but only if it exists at
        // construction time.
        inflatedTitleWithEmojis?.let(::styleTitleText)
        val paddingSmall = dimenPx(context, LegoDimens.mdcomponents_spacing_s)
        setPaddingRelative(
            paddingSmall,
            dimenPx(
                context,
                LegoDimens.mdcomponents_spacing_s,
            ),
            paddingSmall,
            dimenPx(context, LegoDimens.mdcomponents_spacing_s),
        )
        minHeight = dimenPx(context, FoundationDimens.mdcomponents_spacing_xxxxxl)
        // Both titles start with the color resolved from startTextColorRes.
        titleOnlyText.setTextColor(resolveViewColor(startTextColorRes))
        inflatedTitleWithEmojis?.setTextColor(resolveViewColor(startTextColorRes))
        styleCounter()
    }

    /**
     * When a counter is inflated, this forces Tertiary mode and Large size, writing each only if
     * it differs. Priority is Medium when the tab is selected and Low otherwise. For example,
     * selecting a tab with a counter changes it from Low to Medium.
     */
    fun styleCounter() {
        inflatedCounter?.let { counter ->
            if (counter.mode != VkCounter.Mode.Tertiary) {
                counter.mode = VkCounter.Mode.Tertiary
            }
            if (counter.size != VkCounter.Size.Large) {
                counter.size = VkCounter.Size.Large
            }
            counter.appearance = if (isSelected) {
                VkCounter.CounterAppearance.Priority.Medium
            } else {
                VkCounter.CounterAppearance.Priority.Low
            }
        }
    }

    fun styleTitleText(view: VkText) {
        with(view) {
            setTextAppearance(
                this@VkLegoTabContent.context.resolveTextAppearance(
                    LegoAttrs.lego_typography_headline_1_accent,
                ),
            )
            includeFontPadding = false
            // This copies the view's current shadows to the text, which are still null while the
            // init block runs, because the property is initialized before init.
            contentShadows = this@VkLegoTabContent.contentShadows
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        styleCounter()
    }
}
