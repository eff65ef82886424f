/*
 * Wraps the provider's boolean flow lookup as a function of provider and key, returning
 * getBoolFlow's flow for that key as is.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object BoolFlowValueGetter : (RemoteParamsProvider, String) -> Flow<Boolean?> {

    override fun invoke(provider: RemoteParamsProvider, key: String): Flow<Boolean?> {
        return provider.getBoolFlow(key)
    }
}
