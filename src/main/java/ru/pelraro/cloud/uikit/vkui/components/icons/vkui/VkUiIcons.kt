/*
 * Namespace for icon extension properties on Outlined, plus one shared SolidColor, created once,
 * handed out as their default fill.
 */
package ru.pelraro.cloud.uikit.vkui.components.icons.vkui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

object VkUiIcons {

    private val defaultTint = SolidColor(Color(0xFF99A2AD))

    object Outlined

    object IconsHolder

    fun getDefaultTint(): SolidColor = defaultTint
}
