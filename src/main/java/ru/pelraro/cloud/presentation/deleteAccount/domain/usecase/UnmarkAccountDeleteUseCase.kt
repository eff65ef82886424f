/*
 * Runs the unmark-removal request on the IO dispatcher and returns the repository's Result,
 * holding the delete time string, unchanged.
 */
package ru.pelraro.cloud.presentation.deleteAccount.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.presentation.deleteAccount.domain.repository.DeleteAccountRepository
import javax.inject.Inject

class UnmarkAccountDeleteUseCase @Inject constructor(private val repository: DeleteAccountRepository) {

    suspend fun unmarkAccountDelete(): Result<String> = withContext(Dispatchers.IO){
        repository.unmarkUserDelete()
    }
}
