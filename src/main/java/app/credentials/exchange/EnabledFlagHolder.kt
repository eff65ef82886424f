/*
 * Stores a private boolean flag that only setEnabled can change.
 */
package app.credentials.exchange

object EnabledFlagHolder {
    private var enabled = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
