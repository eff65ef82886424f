package app.screen

import pellavex.EvsaNixJson

/**
 * NothingToShow carries no data; LayoutConfig pairs a layout with its EvsaNixJson.
 */
sealed interface ScreenState2 {
    data object NothingToShow: ScreenState2
    data class LayoutConfig(
        val layoutId: String,
        val evsaNixJson: EvsaNixJson,
    ) : ScreenState2
}
