/*
 * Answers each feature-enabled query by passing the feature name to the context's
 * hasFeatureForMountPoint extension.
 */
package ru.pelraro.cloud.synolio.availability

import android.content.Context
import ru.pelraro.cloud.synolio.hasFeatureForMountPoint
import team.vk.cloud.synolio.provider.api.domain.SynolioFeatureAvailabilityProvider
import javax.inject.Inject

class SynolioFeatureAvailabilityProviderImpl @Inject constructor(
    applicationContext: Context
) : SynolioFeatureAvailabilityProvider {

    private val context: Context = applicationContext

    /**
     * Nothing is cached here, so every call repeats the mount-point check for that name.
     */
    override fun isFeatureEnabled(featureName: String): Boolean =
        context.hasFeatureForMountPoint(featureName)
}
