package com.vk.core.view.components.backdrop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.resids.ResourceIds
import app.ui.theme5.ThemeColors

/**
 * Backdrop laid over the screen behind a popup, filled with the theme's dimming overlay colour.
 */
class VkFadedBackdrop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(ThemeColors.resolveThemeColor(context, ResourceIds.overlayBackground))
    }
}
