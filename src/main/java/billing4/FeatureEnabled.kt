/*
 * Exposes one read-only boolean that tells whether a feature is enabled.
 */
package billing4

interface FeatureEnabled {
    val isEnabled: Boolean
}
