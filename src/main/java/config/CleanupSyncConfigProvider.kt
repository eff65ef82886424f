package config

import cloud.zallario.CloudAccountInfo

/**
 * Sync config read from the account info: the sync timeout is the device-data collection
 * timeout; sync stays off, as no setting turns it on.
 */
class CleanupSyncConfigProvider(
    private val accountInfo: CloudAccountInfo,
) : SyncConfigProvider {
    override fun isSyncEnabled(): Boolean = false

    override fun syncTimeoutMillis(): Long = accountInfo.getLastSyncTime()
}
