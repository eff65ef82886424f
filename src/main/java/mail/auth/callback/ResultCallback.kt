/*
 * Receives either a string result or a cancellation.
 */
package mail.auth.callback

interface ResultCallback {

    fun onResult(result: String)

    fun onCancel()
}
