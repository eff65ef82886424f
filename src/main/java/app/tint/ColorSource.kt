/*
 * Contract for reading an Int color and adding or removing change listeners.
 */
package app.tint

interface ColorSource {
    fun getColor(): Int
    fun addListener(listener: (Int) -> Unit)
    fun removeListener(listener: (Int) -> Unit)
}
