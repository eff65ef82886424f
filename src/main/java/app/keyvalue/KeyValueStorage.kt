/*
 * Declares a key-value store with typed reads that fall back to a caller-given default, chainable
 * put and remove calls, and clear and commit operations.
 */
package app.keyvalue

public interface KeyValueStorage {
    public fun getInteger(key: String, defaultValue: Int?): Int?

    public fun getLong(key: String, defaultValue: Long?): Long?

    public fun clear()

    public fun commit()

    public fun putLong(key: String, value: Long): KeyValueStorage

    public fun putInt(key: String, value: Int): KeyValueStorage

    public fun remove(key: String): KeyValueStorage

    public fun getValue(key: String): String?

    public fun putValue(key: String, value: String): KeyValueStorage
}
