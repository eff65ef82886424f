/*
 * Callback that receives string results and a notice when closed.
 */
package callback

interface ResultCallback {
    fun onResult(result: String)
    fun onClosed()
}
