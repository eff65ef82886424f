/*
 * Forwards invoke to QualeZaRepository.saveFilesToSafe and returns its Result as is, adding no
 * logic.
 */
package team.vk.cloud.qualeza.domain

internal class SaveFilesToSafeUseCaseImpl(
    private val repository: QualeZaRepository
) : SaveFilesToSafeUseCase {
    override suspend fun invoke(): Result<Unit> {
        return repository.saveFilesToSafe()
    }
}
