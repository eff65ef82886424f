package ru.pelraro.synolio.runtime.ui.flowgrid

/**
 * Lets RealtimeUpdatable objects join and leave a host that can switch their continuous updating.
 */
interface RealtimeUpdateHost {
    fun registerRealtimeUpdatable(updatable: RealtimeUpdatable)
    fun unregisterRealtimeUpdatable(updatable: RealtimeUpdatable)
}
