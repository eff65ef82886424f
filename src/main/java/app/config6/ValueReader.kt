/*
 * Typed lookups of config values addressed by a path string, each returning a nullable result.
 */
package app.config6

interface ValueReader {
    fun getFloat(path: String): Float?

    fun getString(path: String): String?

    fun getInteger(path: String): Int?

    fun getBoolean(path: String): Boolean?

    fun getLong(path: String): Long?
}
