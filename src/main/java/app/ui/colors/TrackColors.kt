/*
 * Builds Track colors, a background and a buffer color, from four factories that pass both Color
 * parameters straight to Track by name. Only two default pairs exist: the first and tertiary
 * factories share one, and the secondary and quaternary factories share the other.
 */
package app.ui.colors

import androidx.compose.ui.graphics.Color

object TrackColors {
    fun createTrackColors(
        trackBackground: Color = Color(0xFF454647),
        trackBuffer: Color = Color(0xFF405772)
    ): Track {
        return Track(
            trackBackground = trackBackground,
            trackBuffer = trackBuffer
        )
    }

    /**
     * The defaults here are identical to those of createQuaternaryTrackColors, and either argument
     * can be overridden on its own.
     */
    fun createSecondaryTrackColors(
        trackBackground: Color = Color(0xFFE1E3E6),
        trackBuffer: Color = Color(0xFFA0BFE4)
    ): Track {
        return Track(
            trackBackground = trackBackground,
            trackBuffer = trackBuffer
        )
    }

    fun createTertiaryTrackColors(
        trackBackground: Color = Color(0xFF454647),
        trackBuffer: Color = Color(0xFF405772)
    ): Track {
        return Track(
            trackBackground = trackBackground,
            trackBuffer = trackBuffer
        )
    }

    fun createQuaternaryTrackColors(
        trackBackground: Color = Color(0xFFE1E3E6),
        trackBuffer: Color = Color(0xFFA0BFE4)
    ): Track {
        return Track(
            trackBackground = trackBackground,
            trackBuffer = trackBuffer
        )
    }
}
