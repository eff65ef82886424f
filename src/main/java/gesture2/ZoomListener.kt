/*
 * Receives clamped absolute zoom scales and relative pan offsets.
 */
package gesture2

interface ZoomListener {
    fun onZoom(scale: Float)
    fun onPan(x: Float, y: Float)
}
