/*
 * Data-layer contract behind the use cases. Save and restore return Result, clear returns a
 * Boolean, and two calls hand back flows of save and restore operation state. Status returns the
 * DTO unwrapped, so UpdateSafeStatusUseCaseImpl wraps it in runCatching.
 */
package team.vk.cloud.qualeza.domain

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.qualeza.data.model.SafeStatusResultDto
import team.vk.cloud.qualeza.domain.model.QualeZaOperationState

interface QualeZaRepository {
    suspend fun saveFilesToSafe(): Result<Unit>
    suspend fun getSaveOperationFlow(): Flow<QualeZaOperationState>
    suspend fun getRestoreOperationFlow(): Flow<QualeZaOperationState>
    suspend fun getSafeStatus(): SafeStatusResultDto
    suspend fun restoreFilesFromSafe(): Result<Unit>
    suspend fun clearSafe(): Boolean
}
