/*
 * Decides the WorkManager network constraint, and lets a remote parameter drop the network
 * requirement entirely.
 */
package app.work

import androidx.work.NetworkType
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object NetworkTypeProvider {

    private val isNetworkRequirementDisabled: Boolean
        get() = RemoteParams.provider().get().isWorkNetworkConstraintDisabled

    val defaultNetworkType: NetworkType
        get() = resolveNetworkType(NetworkType.CONNECTED)

    /**
     * Returns NOT_REQUIRED whenever the remote flag is set, whatever type was requested. Otherwise
     * the type passes through unchanged, so UNMETERED stays UNMETERED. The flag is read on every
     * call.
     */
    fun resolveNetworkType(networkType: NetworkType): NetworkType {
        return if (isNetworkRequirementDisabled) {
            NetworkType.NOT_REQUIRED
        } else {
            networkType
        }
    }
}
