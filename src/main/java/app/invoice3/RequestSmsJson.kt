package app.invoice3

import json.ErrorJson
import json.ResponseMapper
import app.response.ResponseMeta
import app.network.response.RequestSmsResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.invoice.RequestSmsJson")
data class RequestSmsJson(
    val error: ErrorJson? = null,
    @SerialName("action_params")
    val userActions: ActionParamsJson? = null,
) : ResponseMapper<RequestSmsResponse> {
    /**
     * When error or action_params is absent, the matching field in the result is null instead of
     * the conversion failing.
     */
    override fun toDomain(meta: ResponseMeta): RequestSmsResponse {
        return RequestSmsResponse(
            meta = meta,
            error?.toDomain(),
            userActions?.toSmsConfirmConstraints(),
        )
    }
}
