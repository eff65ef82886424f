/*
 * Serializable data class implementing CommonSubscriptionServicesModel. Both properties are
 * nullable and default to null, so kotlinx.serialization can build an instance from input where
 * common, cloud or both are absent.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription.CommonSubscriptionCloudServices
import ru.pelraro.synolio.services.billing.models.billingData.services.common.iosAndCommonSubscription.IosAndCommonSubscriptionCommonServices

@Serializable
data class CommonSubscriptionServices(
    override val common: IosAndCommonSubscriptionCommonServices? = null,
    override val cloud: CommonSubscriptionCloudServices? = null,
) : CommonSubscriptionServicesModel
