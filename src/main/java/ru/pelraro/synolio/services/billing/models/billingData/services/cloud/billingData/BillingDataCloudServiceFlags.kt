/*
 * Holds two optional cloud billing flags decoded from the keys PAID_UPLOAD and PAID_ACCOUNT. It
 * exposes each flag through BillingDataCloudServiceFlagsModel by wrapping a present Boolean in
 * BooleanModelImpl.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl

@Serializable
data class BillingDataCloudServiceFlags(
    @SerialName("PAID_UPLOAD")
    val isPaidUploadAvailable: Boolean? = null,
    @SerialName("PAID_ACCOUNT")
    val isPaidAccount: Boolean? = null
) : BillingDataCloudServiceFlagsModel {

    override fun isPaidAccountModel(): BooleanModel? {
        // A missing key decodes to the null default, so this returns null rather than a model
        // holding false.
        return isPaidAccount?.let { BooleanModelImpl(it) }
    }

    override fun isPaidUploadAvailableModel(): BooleanModel? {
        return isPaidUploadAvailable?.let { BooleanModelImpl(it) }
    }
}
