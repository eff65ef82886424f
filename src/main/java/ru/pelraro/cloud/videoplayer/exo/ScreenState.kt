/*
 * Holds a player screen's button state, current player state and manual-pause flag as a mutable
 * Serializable value with hand-written equality over all three fields.
 */
package ru.pelraro.cloud.videoplayer.exo

import java.io.Serializable

class ScreenState (
    var buttonState: VideoState,
    var currentPlayerState: VideoState,
    var isManualPause: Boolean = false
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenState) return false
        if (buttonState != other.buttonState) return false
        if (currentPlayerState != other.currentPlayerState) return false
        if (isManualPause != other.isManualPause) return false
        return true
    }

    /**
     * Because every field is a var, changing one after the object is stored in a hash set or map
     * changes its hash and leaves it in the wrong bucket.
     */
    override fun hashCode(): Int {
        var result = buttonState.hashCode()
        result = 31 * result + currentPlayerState.hashCode()
        result = 31 * result + if (isManualPause) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ScreenState(buttonState=$buttonState, currentPlayerState=$currentPlayerState, isManualPause=$isManualPause)"
    }
}
