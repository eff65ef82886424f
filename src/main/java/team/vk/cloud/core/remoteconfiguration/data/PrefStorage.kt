package team.vk.cloud.core.remoteconfiguration.data

/**
 * Abstraction for object able to save and retrieve all kinds of configuration params by key
 *
 * Provides methods to manipulate [String], [Int], [Long], [Float], [Boolean] values
 */
public interface PrefStorage {

    /**
     * Suspends, so writes must run in a coroutine. A null value is passed through for the
     * implementation to handle.
     */
    public suspend fun putString(key: String, value: String?)

    /**
     * Getters are not suspending and may be called from any thread, for example while seeding a
     * flow.
     */
    public fun getString(key: String): String?

    public suspend fun putInteger(key: String, value: Int?)

    public fun getInt(key: String): Int?

    public suspend fun putLong(key: String, value: Long?)

    public fun getLong(key: String): Long?

    public suspend fun putFloat(key: String, value: Float?)

    public fun getFloat(key: String): Float?

    public suspend fun putBoolean(key: String, value: Boolean?)

    public fun getBoolean(key: String): Boolean?
}
