/*
 * Shared auth state: an enabled flag, silent token, and a uuid writable only here.
 */
package app.credentials.exchange

object AuthStateHolder {
    var enabled: Boolean = false
    var silentToken: String? = null
    var uuid: String? = null
        private set
}
