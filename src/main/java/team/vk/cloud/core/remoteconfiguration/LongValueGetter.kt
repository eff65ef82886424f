/*
 * Wraps the provider's one-shot long read as a function of provider and key, including any null
 * result.
 */
package team.vk.cloud.core.remoteconfiguration

import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object LongValueGetter : (RemoteParamsProvider, String) -> Long? {

    override fun invoke(provider: RemoteParamsProvider, key: String): Long? {
        return provider.getLong(key)
    }
}
