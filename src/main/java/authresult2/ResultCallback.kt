/*
 * Declares a hook for a String result and a separate close hook.
 */
package authresult2

interface ResultCallback {
    fun onResult(result: String)

    fun onClose()
}
