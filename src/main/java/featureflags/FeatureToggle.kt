/*
 * Exposes a flag computed lazily on first access; it is always false, since defaultEnabled returns
 * a constant.
 */
package featureflags

object FeatureToggle {
    private val enabled: Boolean by lazy { defaultEnabled() }

    fun isEnabled(): Boolean = enabled

    private fun defaultEnabled(): Boolean {
        return false
    }
}
