package team.vk.cloud.core.remoteconfiguration.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Provider of configuration params */
public interface RemoteParamsProvider {

    /** Provide a flow with configuration changes */
    public fun getChanges(): StateFlow<Boolean>?

    /** Get remote param of type [String] */
    public fun getString(key: String): String?

    /** Get remote param of type [Int] */
    public fun getInt(key: String): Int?

    /** Get remote param of type [Long] */
    public fun getLong(key: String): Long?

    /** Get remote param of type [Float] */
    public fun getFloat(key: String): Float?

    /** Get remote param of type [Boolean] */
    public fun getBoolean(key: String): Boolean?

    public fun getStringFlow(key: String): Flow<String?>

    /**
     * Each flow getter emits the value of its key, or null if no value is available.
     */
    public fun getIntFlow(key: String): Flow<Int?>
    public fun getLongFlow(key: String): Flow<Long?>
    public fun getFloatFlow(key: String): Flow<Float?>
    /**
     * Named getBoolFlow, while the single-value getter is getBoolean.
     */
    public fun getBoolFlow(key: String): Flow<Boolean?>
}
