/*
 * Runs the mark-for-removal request on the IO dispatcher and returns the repository's Result as
 * is, so callers can invoke it from the main thread. Failures come back inside the Result.
 */
package ru.pelraro.cloud.presentation.deleteAccount.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.presentation.deleteAccount.domain.entity.MarkAccountDeleteResult
import ru.pelraro.cloud.presentation.deleteAccount.domain.repository.DeleteAccountRepository
import javax.inject.Inject

class MarkAccountDeleteUseCase @Inject constructor(private val repository: DeleteAccountRepository) {

    suspend fun markAccountDelete(): Result<MarkAccountDeleteResult> = withContext(Dispatchers.IO){
        repository.markUserDelete()
    }
}
