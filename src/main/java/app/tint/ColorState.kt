/*
 * Holds an Int color atomically and calls every registered listener with the new value, but only
 * when the value actually changes.
 */
package app.tint

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

class ColorState(initialColor: Int) {
    private val value = AtomicInteger(initialColor)
    private val listeners = CopyOnWriteArraySet<(Int) -> Unit>()

    fun getValue(): Int = value.get()

    fun addListener(listener: (Int) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (Int) -> Unit) {
        listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun setValue(value: Int) {
        val previous = this.value.getAndSet(value)
        // Setting an equal value notifies no one. Listeners run on the setter's thread over a
        // snapshot of the set, so they may add or remove listeners while being called.
        if (previous != value) {
            listeners.forEach { listener ->
                listener(value)
            }
        }
    }
}
