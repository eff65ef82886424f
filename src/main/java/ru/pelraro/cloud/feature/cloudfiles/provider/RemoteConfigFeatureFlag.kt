/*
 * Reports the feature as enabled based on remote config's isMarkedForDelete, called with false and
 * read again on each access.
 */
package ru.pelraro.cloud.feature.cloudfiles.provider

import billing4.FeatureEnabled
import ru.pelraro.cloud.remoteconfig.RemoteConfig

class RemoteConfigFeatureFlag(private val remoteConfig: RemoteConfig) : FeatureEnabled {
    override val isEnabled: Boolean get() = remoteConfig.isMarkedForDelete(false)
}
