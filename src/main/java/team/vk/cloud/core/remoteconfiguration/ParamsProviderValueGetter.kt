/*
 * Wraps RemoteParamsProvider.getString as a plain (provider, key) function, so the lookup can be
 * passed wherever such a lambda is expected.
 */
package team.vk.cloud.core.remoteconfiguration

import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider

internal object ParamsProviderValueGetter : (RemoteParamsProvider, String) -> String? {
    override fun invoke(p1: RemoteParamsProvider, p2: String): String? = p1.getString(p2)
}
