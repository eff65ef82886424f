/*
 * Wraps the provider's float flow lookup as a function of provider and key, returning
 * getFloatFlow's flow for that key as is.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object FloatFlowValueGetter : (RemoteParamsProvider, String) -> Flow<Float?> {

    override fun invoke(provider: RemoteParamsProvider, key: String): Flow<Float?> {
        return provider.getFloatFlow(key)
    }
}
