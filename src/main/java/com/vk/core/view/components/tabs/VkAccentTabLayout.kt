/*
 * A tab layout whose selection indicator is a card view inflated from a layout. The card's shadow
 * color comes from the theme where the platform supports it. The layout creates its own indicator
 * in a property initializer and then calls setupIndicator from init. Calling applyStyle on the
 * indicator sets the card's foreground drawable.
 */
package com.vk.core.view.components.tabs

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.vk.core.extensions.resolveDrawable
import foundation.FoundationDrawables
import foundation.FoundationIds
import foundation.FoundationLayouts
import lego.LegoColors

@kotlin.e_2
internal open class VkAccentTabLayout @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : IndicatorTabLayout(ctx, attrs, defStyleAttr) {

    /**
     * This property is declared before the init block, and Kotlin runs initializers in declaration
     * order, so the indicator is already assigned when setupIndicator runs.
     */
    override val indicator = AccentTabIndicator(context)

    init {
        setupIndicator()
    }

    class AccentTabIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : TabIndicator(context, attrs, defStyleAttr) {

        private val cardView: CardView

        init {
            LayoutInflater.from(context).inflate(FoundationLayouts.accent_tab_indicator, this, true)
            // Turning off padding clipping lets the card's shadow draw into the padding area
            // instead of being cut off.
            clipToPadding = false
            cardView = findViewById(FoundationIds.accent_tab_indicator_card)
            // outlineSpotShadowColor exists only from API 28 (P), so older devices keep the
            // default spot shadow color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cardView.outlineSpotShadowColor = ContextCompat.getColor(context, LegoColors.shadow_color)
            }
        }

        /**
         * Resolves the foreground drawable from the indicator's own context and replaces any
         * foreground set before.
         */
        override fun applyStyle() {
            cardView.foreground = resolveDrawable(context, FoundationDrawables.accent_tab_indicator_foreground)
        }
    }
}
