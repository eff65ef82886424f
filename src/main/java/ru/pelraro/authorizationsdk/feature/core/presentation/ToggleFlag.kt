package ru.pelraro.authorizationsdk.feature.core.presentation

/**
 * Utility for implementing logic of running/paused states
 */
class ToggleFlag {

    /**
     * Starts unpaused, so isRunning is true until pause is called. Not synchronized.
     */
    private var paused = false

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    fun isRunning() = !paused
}
