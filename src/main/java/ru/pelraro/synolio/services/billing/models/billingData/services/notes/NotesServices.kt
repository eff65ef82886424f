/*
 * Decoded notes billing flags, exposed through NotesServicesModel by wrapping the raw Boolean in a
 * BooleanModel.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.notes

import kotlinx.serialization.SerialName
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModelImpl
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class NotesServices(
    @SerialName("mb_ai_assistant")
    val isAiAssistantAvailable: Boolean? = null
) : NotesServicesModel {

    /**
     * Built anew on each read; a missing "mb_ai_assistant" key leaves the field null, so the model
     * is null too, not false. For example, true becomes BooleanModelImpl(true).
     */
    override val isAiAssistantAvailableModel: BooleanModel?
        get() = isAiAssistantAvailable?.let { BooleanModelImpl(it) }
}
