/*
 * Wraps the provider's one-shot int read as a function of provider and key, including any null
 * result.
 */
package team.vk.cloud.core.remoteconfiguration

import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object IntValueGetter : (RemoteParamsProvider, String) -> Int? {

    override fun invoke(provider: RemoteParamsProvider, key: String): Int? {
        return provider.getInt(key)
    }
}
