/*
 * Declares a string-keyed store with nullable typed reads, key listing and removal. Writes are
 * limited to strings and longs.
 */
package app.storage4

interface KeyValueStore {
    fun clear()
    fun putString(key: String, value: String)
    fun getString(key: String): String?
    fun putLong(key: String, value: Long)
    fun getLong(key: String): Long?
    fun getInt(key: String): Int?
    fun getFloat(key: String): Float?
    fun getBoolean(key: String): Boolean?
    fun getDouble(key: String): Double?
    fun getKeys(): Set<String>
    fun remove(key: String)
}
