package cacheconfig

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Whether the settings' clear-cache button opens the clear-cache dialog (true) or the older confirm
 * dialog (false). The value is the remote flag "clear_cache_dialog_enabled", off by default.
 */
class ClearCacheConfig(private val dialogEnabled: Boolean) {
    fun isDialogEnabled(): Boolean = dialogEnabled

    companion object {
        @JvmStatic
        fun from(remoteParams: RemoteParams): ClearCacheConfig =
            ClearCacheConfig(remoteParams.isClearCacheDialogEnabled())
    }
}
