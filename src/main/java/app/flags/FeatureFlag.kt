package app.flags

interface FeatureFlag {
    fun isEnabled(): Boolean

    /**
     * A switch the debug menu toggles, held in memory and off until set; no flag implementation
     * reads it.
     */
    companion object {
        private var enabled = false

        fun isEnabled(): Boolean = enabled

        fun setEnabled(value: Boolean) {
            enabled = value
        }
    }
}
