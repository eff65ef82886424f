package app.flags

interface FeatureFlag {
    fun isEnabled(): Boolean

    /**
     * The debug switch of this flag, off until set.
     */
    companion object {
        private var enabled = false

        fun isEnabled(): Boolean = enabled

        fun setEnabled(value: Boolean) {
            enabled = value
        }
    }
}
