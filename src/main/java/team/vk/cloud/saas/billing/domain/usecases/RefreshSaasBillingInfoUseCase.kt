/*
 * Contract for refreshing the SaaS billing info, called as a function.
 */
package team.vk.cloud.saas.billing.domain.usecases

interface RefreshSaasBillingInfoUseCase {

    operator fun invoke()
}
