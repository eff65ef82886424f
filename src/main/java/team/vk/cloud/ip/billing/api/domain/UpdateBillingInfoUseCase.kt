/*
 * Suspending operation invoked like a function; it returns no result.
 */
package team.vk.cloud.ip.billing.api.domain

interface UpdateBillingInfoUseCase {
    suspend operator fun invoke()
}
