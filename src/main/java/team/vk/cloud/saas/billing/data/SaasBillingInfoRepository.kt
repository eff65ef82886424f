/*
 * Stores and returns the current SaaS billing info.
 */
package team.vk.cloud.saas.billing.data

import billing.model.BillingInfo

interface SaasBillingInfoRepository {

    fun saveBillingInfo(saasBilling: BillingInfo)

    fun getBillingInfo(): BillingInfo
}
