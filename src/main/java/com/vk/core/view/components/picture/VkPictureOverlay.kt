package com.vk.core.view.components.picture

import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.IconModel

/**
 * Describes what an overlay draws and how it is tinted; tinting rules live in PictureSizeResolver.
 */
interface VkPictureOverlay {
    val drawableSource: IconModel
    val tint: Tint
    val tintColorSource: ColorSource

    /**
     * Overlay appearance setting.
     */
    enum class Tint {
        /**
         * Dark overlay.
         */
        Dark,

        /**
         * Light overlay.
         */
        Light,

        /**
         * Overlay tint will change depending on the app theme (see [ThemeColors.isDark]).
         * If the theme is dark, [Dark] tint will be used, and [Light] tint otherwise.
         */
        MatchAppTheme
    }
}
