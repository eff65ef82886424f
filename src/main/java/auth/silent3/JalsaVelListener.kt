/*
 * Callback that receives a silent token together with its uuid.
 */
package auth.silent3

interface JalsaVelListener {
    fun onSilentToken(silentToken: String, uuid: String)
}
