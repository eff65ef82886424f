/*
 * Suspending no-argument action returning nothing, invoked through the invoke operator.
 */
package ru.pelraro.cloud.telegram.migration.status.api.domain.usecase

interface StopFenraTixUseCase {
    suspend operator fun invoke()
}
