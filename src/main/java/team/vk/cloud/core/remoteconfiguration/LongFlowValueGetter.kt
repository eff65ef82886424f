/*
 * Wraps the provider's long flow lookup as a function of provider and key, returning getLongFlow's
 * flow for that key as is.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object LongFlowValueGetter : (RemoteParamsProvider, String) -> Flow<Long?> {

    override fun invoke(provider: RemoteParamsProvider, key: String): Flow<Long?> {
        return provider.getLongFlow(key)
    }
}
