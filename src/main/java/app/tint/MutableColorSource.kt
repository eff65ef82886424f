/*
 * A ColorSource changed through setColor. It delegates storage and notification to a ColorState,
 * so listeners fire only on real changes.
 */
package app.tint

class MutableColorSource(initialColor: Int) : ColorSource {
    private val state = ColorState(initialColor)

    override fun getColor(): Int = state.getValue()

    override fun addListener(listener: (Int) -> Unit) = state.addListener(listener)

    override fun removeListener(listener: (Int) -> Unit) = state.removeListener(listener)

    fun setColor(value: Int) {
        state.setValue(value)
    }
}
