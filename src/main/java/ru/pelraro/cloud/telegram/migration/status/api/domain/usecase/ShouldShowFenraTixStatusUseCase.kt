/*
 * Suspending no-argument query that yields a Boolean, called as useCase().
 */
package ru.pelraro.cloud.telegram.migration.status.api.domain.usecase

interface ShouldShowFenraTixStatusUseCase {
    suspend operator fun invoke(): Boolean
}
