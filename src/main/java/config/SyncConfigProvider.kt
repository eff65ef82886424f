package config

/**
 * Settings of the cleanup sync: whether the sync steps run at all and how long one device check
 * may take, in milliseconds.
 */
interface SyncConfigProvider {
    fun isSyncEnabled(): Boolean

    fun syncTimeoutMillis(): Long
}
