/*
 * Mirrors a ColorSource's color into its own ColorState and forwards each change to its listeners
 * until closed. Construction registers a Binding listener on the source, and close detaches it and
 * drops all listeners. One lock orders updates, listener registration and close.
 */
package app.tint

import java.io.Closeable

class TintProvider(initialColorSource: ColorSource) : Closeable {
    private val lock = Any()
    private val state = ColorState(initialColorSource.getColor())
    private var binding: Binding? = null
    private var closed = false
    private var colorSetByListener = false

    init {
        val initialBinding = Binding(initialColorSource)
        binding = initialBinding
        initialBinding.source.addListener(initialBinding.listener)
        val color = initialBinding.source.getColor()
        synchronized(lock) {
            // If the listener already delivered a color during registration, the earlier read is
            // skipped so it cannot overwrite that value.
            if (!colorSetByListener) state.setValue(color)
        }
    }

    fun getColor(): Int = state.getValue()

    fun addListener(listener: (Int) -> Unit) {
        synchronized(lock) {
            check(!closed) { "TintProvider is closed" }
            state.addListener(listener)
        }
    }

    fun removeListener(listener: (Int) -> Unit) {
        // Takes no lock and still works after close.
        state.removeListener(listener)
    }

    override fun close() {
        val currentBinding =
            synchronized(lock) {
                if (closed) return
                closed = true
                binding.also {
                    binding = null
                }
            }
        // Detaching happens outside the lock. An update arriving meanwhile is dropped by the
        // closed check in updateColorIfCurrent.
        if (currentBinding != null) {
            currentBinding.source.removeListener(currentBinding.listener)
        }
        state.clearListeners()
    }

    // Updates from a binding that is no longer current, or after close, are ignored.
    private fun updateColorIfCurrent(
        binding: Binding,
        color: Int,
    ) {
        synchronized(lock) {
            if (closed || this.binding != binding) return
            colorSetByListener = true
            state.setValue(color)
        }
    }

    private inner class Binding(
        val source: ColorSource,
    ) {
        val listener: (Int) -> Unit = { color ->
            updateColorIfCurrent(this, color)
        }
    }
}
