package app.flags

interface FeatureFlag {
    fun isEnabled(): Boolean
}
