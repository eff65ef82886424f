package app.invoice3

import json.ErrorJson
import json.ResponseMapper
import app.response.ResponseMeta
import app.network.response.VerifyPhoneNumberResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a body that lacks either key still decodes, and the JSON key
 * action_params fills userActions.
 */
@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.invoice.VerifyPhoneNumberJson")
data class VerifyPhoneNumberJson(
    val error: ErrorJson? = null,
    @SerialName("action_params")
    val userActions: ActionParamsJson? = null,
) : ResponseMapper<VerifyPhoneNumberResponse> {
    override fun toDomain(meta: ResponseMeta): VerifyPhoneNumberResponse {
        return VerifyPhoneNumberResponse(
            meta = meta,
            error?.toDomain(),
            userActions?.toSmsConfirmConstraints(),
        )
    }
}
