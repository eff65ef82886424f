/*
 * Suspend account operations whose Result<Unit> reports only success or failure, never data.
 */
package ru.pelraro.cloud.overquota.pipeline.data

interface OverquotaPipelineRepository {
    suspend fun restoreAccount(): Result<Unit>
    suspend fun unlockAccount(): Result<Unit>
    suspend fun clearAccountForever(): Result<Unit>
    suspend fun clearAccount(): Result<Unit>
}
