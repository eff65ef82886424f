/*
 * Holds a web subscription's cloud-services data as decoded by kotlinx.serialization, and exposes
 * it through WebSubscriptionCloudServicesModel by wrapping the raw quota and template flag in
 * model objects.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.webSubscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.SubscriptionCloudServiceFlags
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Every field has a default, so a missing key still decodes: quota, canUseDocTemplates and flags
 * stay null and gifts becomes an empty array.
 */
@Serializable2
data class WebSubscriptionCloudServices(
    val quota: Long? = null,
    override val gifts: Array<String> = arrayOf(),
    @SerialName("mb_doc_templates")
    val canUseDocTemplates: Boolean? = null,
    override val flags: SubscriptionCloudServiceFlags? = null
): WebSubscriptionCloudServicesModel {
    /**
     * Each read builds a new wrapper, and null stays null; for example, canUseDocTemplates = true
     * yields BooleanModelImpl(true), and quota = 500 yields LongModel(500).
     */
    override val canUseDocTemplatesModel: BooleanModel? get() = canUseDocTemplates?.let { BooleanModelImpl(it) }
    override val quotaModel: LongModel? get() = quota?.let { LongModel(it) }
}
