/*
 * Decoded mail billing flags, exposed through MailServicesModel by wrapping the raw Boolean in a
 * BooleanModel.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.mail

import kotlinx.serialization.SerialName
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class MailServices(
    @SerialName("labels")
    val isLabelsAvailable: Boolean? = null
) : MailServicesModel {

    /**
     * Built anew on each read; a missing "labels" key leaves the field null, so the model is null
     * too, not false.
     */
    override val isLabelsAvailableModel: BooleanModel?
        get() = isLabelsAvailable?.let { BooleanModelImpl(it) }
}
