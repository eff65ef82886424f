/*
 * Write-side contract for parameters by key, with one upsert per type, each taking a nullable
 * value.
 */
package ru.pelraro.cloud.remoteconfig.data

interface EditableParamsProvider {
    fun upsertString(key: String, value: String?)
    fun upsertLong(key: String, value: Long?)
    fun upsertInt(key: String, value: Int?)
    fun upsertFloat(key: String, value: Float?)
    fun upsertBool(key: String, value: Boolean?)
}
