/*
 * Declares typed get and save calls for a key-value store, where each getter takes a fallback
 * default value and every call takes a perUser flag.
 */
package ru.pelraro.cloud.library.utils.preferences

interface KeyValuePreferences {
    fun getLongByKey(key: String, defValue: Long, perUser: Boolean = true): Long
    fun saveIntByKey(key: String, value: Int, perUser: Boolean = true)
    fun saveBooleanByKey(key: String, value: Boolean, perUser: Boolean = true)
    fun getBooleanByKey(key: String, defValue: Boolean, perUser: Boolean = true): Boolean
    /**
     * Unlike the other methods, the string getter and saver give perUser no default, so every
     * caller must pass it.
     */
    fun getStringByKey(key: String, defValue: String, perUser: Boolean): String
    fun saveStringByKey(key: String, value: String, perUser: Boolean)
    fun saveLongByKey(key: String, value: Long, perUser: Boolean = true)
    fun getIntByKey(key: String, defValue: Int, perUser: Boolean = true): Int
}
