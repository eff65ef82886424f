/*
 * Holds the cloud-services part of billing data as decoded from serialized keys, and hands the raw
 * quota and template values to the model interface as wrappers built on each read.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName
import ru.pelraro.synolio.services.billing.models.billingData.services.family.BillingDataFamilyServices
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel

/**
 * Missing keys take the defaults, so gifts becomes an empty array; because it is an Array, the
 * generated equals compares it by reference.
 */
@Serializable2
data class BillingDataCloudServices(
    @SerialName("basequota")
    val baseQuota: Long? = null,
    val quota: Long? = null,
    override val gifts: Array<String> = emptyArray(),
    @SerialName("mb_doc_templates")
    val canUseDocTemplates: Boolean? = null,
    @SerialName("family")
    override val familyServices: BillingDataFamilyServices? = null,
    override val flags: BillingDataCloudServiceFlags? = null
) : BillingDataCloudServicesModel {
    /**
     * Builds a new LongModel on every access, and is null when the key was absent.
     */
    override val baseQuotaModel: LongModel? get() = baseQuota?.let(::LongModel)
    override val canUseDocTemplatesModel: BooleanModel? get() = canUseDocTemplates?.let(::BooleanModelImpl)
    override val quotaModel: LongModel? get() = quota?.let(::LongModel)
}
