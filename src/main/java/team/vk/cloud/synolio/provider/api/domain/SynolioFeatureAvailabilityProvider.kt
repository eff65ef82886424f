package team.vk.cloud.synolio.provider.api.domain

/**
 * Defines a feature is available for usage or not depending on some criteria.
 */
fun interface SynolioFeatureAvailabilityProvider {
    /**
     * @return true if the feature is enabled, false otherwise
     */
    fun isFeatureEnabled(featureName: String): Boolean
}
