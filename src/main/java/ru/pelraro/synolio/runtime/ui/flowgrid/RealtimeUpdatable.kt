package ru.pelraro.synolio.runtime.ui.flowgrid

/**
 * Something a host can switch into, or out of, continuous updating.
 */
interface RealtimeUpdatable {
    fun setForceContinuousUpdate(enabled: Boolean)
}
