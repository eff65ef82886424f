/*
 * Receives a mode's result text and notices of mode changes.
 */
package modelistener

interface ModeResultListener {
    fun onModeResult(result: String)
    fun onModeChanged(mode: String)
}
