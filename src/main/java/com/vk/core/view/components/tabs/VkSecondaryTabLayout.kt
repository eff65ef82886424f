/*
 * A tab layout whose selection indicator is a container inflated from a layout and clipped to its
 * outline. The indicator is created in a property initializer and then handed to setupIndicator
 * from init. Calling applyStyle on the indicator sets the container's background drawable.
 */
package com.vk.core.view.components.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vk.core.extensions.resolveDrawable
import foundation.FoundationDrawables
import foundation.FoundationIds
import foundation.FoundationLayouts

@kotlin.e_2
internal open class VkSecondaryTabLayout @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : IndicatorTabLayout(ctx, attrs, defStyleAttr) {

    /**
     * This is declared before the init block, so it is already assigned when setupIndicator runs.
     */
    override val indicator = SecondaryTabIndicator(context)

    init {
        setupIndicator()
    }

    class SecondaryTabIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : TabIndicator(context, attrs, defStyleAttr) {

        private val frameLayout: FrameLayout

        init {
            LayoutInflater.from(context).inflate(FoundationLayouts.secondary_tab_indicator, this, true)
            frameLayout = findViewById(FoundationIds.secondary_tab_indicator_container)
            clipToPadding = false
            // The container's content is trimmed to its outline, which follows the background
            // shape once applyStyle sets the background.
            frameLayout.clipToOutline = true
        }

        override fun applyStyle() {
            frameLayout.background = resolveDrawable(context, FoundationDrawables.secondary_tab_indicator_background)
        }
    }
}
