package app.credentials.exchange

/**
 * One-shot flag: after a true is read, later reads return false until set again.
 */
object ConsumableFlagHolder {
    private var enabled = false

    // Returns the current value and resets it, so it is seen only once
    @JvmStatic
    fun consumeEnabled(): Boolean {
        val isEnabled = enabled
        enabled = false
        return isEnabled
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
