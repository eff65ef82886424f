/*
 * Declares reading a long with a default and chainable long writes.
 */
package ru.pelraro.appmetricstracker.internal.session.storage

internal interface LongPreferences {
    fun getLong(key: String, defValue: Long): Long
    fun putLong(key: String, value: Long): LongPreferences
}
