/*
 * Exposes the duplicates feature's remote switches and JSON configs by calling the provider for a
 * RemoteParams on each property access, so nothing is stored in this class.
 */
package team.vk.cloud.duplicates.impl.internal.data

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class DuplicatesRemoteParamsImpl(private val remoteParamsProvider: Provider<RemoteParams>) : DuplicatesRemoteParams {

    override val isEntryPointInfoBlockEnabled: Boolean
        get() = remoteParamsProvider.get().isDuplicatesEnabled()

    override val entryPointInfoBlockConfigJson: String
        get() = remoteParamsProvider.get().getDuplicatesEntryPointInfoblockConfig()

    override val paywallConfigJson: String
        get() = remoteParamsProvider.get().getDuplicatesPaywallConfig()

    /**
     * Reads the same best-duplicate indicator flag as isBestDuplicateEnabled, so the two always
     * return the same value.
     */
    override val isPaywallEnabled: Boolean
        get() = remoteParamsProvider.get().isBestDuplicateIndicatorEnabled()

    override val infoBlockConfigJson: String
        get() = remoteParamsProvider.get().getDuplicatesInfoblockConfig()

    override val isInfoBlockEnabled: Boolean
        get() = remoteParamsProvider.get().isDuplicatesInfoBlockEnabled()

    override fun isBestDuplicateEnabled(): Boolean = remoteParamsProvider.get().isBestDuplicateIndicatorEnabled()
}
