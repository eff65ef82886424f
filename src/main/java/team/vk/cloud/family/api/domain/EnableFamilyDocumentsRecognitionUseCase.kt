/*
 * Invokable contract enabling family documents recognition; failure comes back in Result.
 */
package team.vk.cloud.family.api.domain

interface EnableFamilyDocumentsRecognitionUseCase {
    suspend operator fun invoke(): Result<Unit>
}
