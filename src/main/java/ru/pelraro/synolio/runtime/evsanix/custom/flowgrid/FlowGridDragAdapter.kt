package ru.pelraro.synolio.runtime.evsanix.custom.flowgrid

/**
 * Minimal surface required to drive the flow grid drag lifecycle.
 */
interface FlowGridDragAdapter {
    fun isDragEnabled(): Boolean
    fun onDragStarted()
    fun onDragStopped()
    fun onItemMoved(fromPosition: Int, toPosition: Int)
}
