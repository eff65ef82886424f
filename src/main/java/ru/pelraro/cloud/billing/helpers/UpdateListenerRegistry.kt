/*
 * Broadcasts onUpdate to every registered listener in insertion order. Because the map is keyed by
 * the listener itself, adding an equal listener twice keeps only one entry.
 */
package ru.pelraro.cloud.billing.helpers

class UpdateListenerRegistry: UpdateListener {
    private val listeners = mutableMapOf<UpdateListener, UpdateListener>()

    fun addListener(listener: UpdateListener) {
        listeners[listener] = listener
    }

    fun removeListener(listener: UpdateListener) {
        listeners.remove(listener)
    }

    override fun onUpdate() {
        listeners.forEach { it.value.onUpdate() }
    }
}
