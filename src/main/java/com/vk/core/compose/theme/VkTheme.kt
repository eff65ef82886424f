package com.vk.core.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.vk.core.compose.generated.VkColorScheme
import com.vk.core.compose.generated.VkTypography

/**
 * [VkTheme] предоставляет доступ к текущим значениям различных свойств темы,
 *  например цветов и типографики, через соответствующие CompositionLocal.
 */
object VkTheme {

    /**
     * Включено ли LEGO окружение.
     */
    @get:JvmName("isLegoValue")
    val isLego: Boolean
        /**
         * Read-only getters do no composition writes, so they are cheap to call from any
         * composable.
         */
        @Composable
        @ReadOnlyComposable
        get() = ThemeScaffold.LocalVkIsLego.current

    /**
     * Retrieves the current [VkColorScheme] VK component color system at the call site's position in the hierarchy.
     */
    @get:JvmName("colorsValue")
    val colors: VkColorScheme
        /**
         * Returns the scheme provided nearest to the call site, not a global one.
         */
        @Composable
        @ReadOnlyComposable
        get() = ThemeScaffold.LocalVkColors.current

    /**
     * Retrieves the current [VkTypography] VK component types system at the call site's position in the hierarchy.
     */
    @get:JvmName("typographyValue")
    val typography: VkTypography
        @Composable
        @ReadOnlyComposable
        get() = ThemeScaffold.LocalVkTypography.current

    /**
     * Retrieves the current [ThemeMarker] VK component elevation system at the call site's position in the hierarchy.
     */
    val elevation: ThemeMarker
        /**
         * Elevation is typed as ThemeMarker and read from the LocalVkElevation composition local.
         */
        @Composable
        @ReadOnlyComposable
        get() = ThemeScaffold.LocalVkElevation.current

    /**
     * Shadow levels come from the LocalVkShadow composition local, so a subtree can swap in
     * another VkShadow.
     */
    val shadow: VkShadow
        @Composable
        @ReadOnlyComposable
        get() = ThemeScaffold.LocalVkShadow.current

    // Function forms of the values above, as many callers read them.
    @Composable @ReadOnlyComposable fun isLego(): Boolean = isLego
    @Composable @ReadOnlyComposable fun getColors(): VkColorScheme = colors
    @Composable @ReadOnlyComposable fun getTypography(): VkTypography = typography
}
