/*
 * Suspending no-argument action with no result, called as useCase().
 */
package ru.pelraro.cloud.telegram.migration.status.api.domain.usecase

interface UserPaymentSuccessFenraTixUseCase {
    suspend operator fun invoke()
}
