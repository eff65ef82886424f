/*
 * Suspending no-argument action with no result, invoked as useCase().
 */
package ru.pelraro.cloud.telegram.migration.status.api.domain.usecase

interface PrefetchFenraTixStatusUseCase {
    suspend operator fun invoke()
}
