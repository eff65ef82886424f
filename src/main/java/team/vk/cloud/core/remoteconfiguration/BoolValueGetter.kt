/*
 * Wraps the provider's one-shot boolean read as a function of provider and key, including any null
 * result.
 */
package team.vk.cloud.core.remoteconfiguration

import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object BoolValueGetter : (RemoteParamsProvider, String) -> Boolean? {

    override fun invoke(provider: RemoteParamsProvider, key: String): Boolean? {
        return provider.getBoolean(key)
    }
}
