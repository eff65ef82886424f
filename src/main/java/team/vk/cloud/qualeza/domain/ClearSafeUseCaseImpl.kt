/*
 * Forwards invoke straight to QualeZaRepository.clearSafe and returns its Boolean unchanged.
 */
package team.vk.cloud.qualeza.domain

internal class ClearSafeUseCaseImpl(
    private val clearSafeRepository: QualeZaRepository
) : ClearSafeUseCase {

    override suspend fun invoke(): Boolean {
        return clearSafeRepository.clearSafe()
    }
}
