package com.vk.core.compose.component.topbar

/**
 * Controls how the top-bar content colours are computed and whether a content shadow
 * is drawn under back/close buttons.
 */
sealed interface ContentShadow {
    /**
     * Content colours depend on the current theme.
     *
     * The shadow is drawn unless the theme is dark and [inverse] is false.
     *
     * @param inverse when true, uses the dark- or light-background colours matching the
     *   current theme instead of the primary ones.
     */
    data class Dynamic(val inverse: Boolean = false) : ContentShadow

    /**
     * Fixed content colours for [theme].
     *
     * No shadow is drawn in this mode.
     */
    data class Static(val theme: TopBar.Theme = TopBar.Theme.Auto) : ContentShadow

    /**
     * Overlay appearance: content colours are those for a dark background.
     *
     * The shadow is always drawn in this mode.
     *
     * @param blur when false, blur is turned off for this appearance. Defaults to true.
     */
    data class StaticOverlay(val blur: Boolean = true) : ContentShadow
}
