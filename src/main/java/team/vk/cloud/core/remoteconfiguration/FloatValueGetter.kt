/*
 * Wraps the provider's one-shot float read as a function of provider and key, including any null
 * result.
 */
package team.vk.cloud.core.remoteconfiguration

import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object FloatValueGetter : (RemoteParamsProvider, String) -> Float? {

    override fun invoke(provider: RemoteParamsProvider, key: String): Float? {
        return provider.getFloat(key)
    }
}
