/*
 * Forwards invoke to QualeZaRepository.restoreFilesFromSafe and returns its Result as is, adding
 * no logic.
 */
package team.vk.cloud.qualeza.domain

internal class RestoreFilesFromSafeUseCaseImpl(
    private val repository: QualeZaRepository
) : RestoreFilesFromSafeUseCase {
    override suspend fun invoke(): Result<Unit> {
        return repository.restoreFilesFromSafe()
    }
}
