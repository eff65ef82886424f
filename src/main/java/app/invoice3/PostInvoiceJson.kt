/*
 * Decodes an invoice post response from JSON, mapping the wire keys action_params, deeplink and
 * form_url onto properties, then converts it to PostInvoiceResponse.
 */
package app.invoice3

import app.network.response.PostInvoiceResponse
import json.ErrorJson
import json.ResponseMapper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.response.ResponseMeta

/**
 * Every field defaults to null, so keys missing from the JSON decode as null.
 */
@Serializable
internal data class PostInvoiceJson(
    val error: ErrorJson? = null,
    @SerialName("action_params")
    val userActions: ActionParamsJson? = null,
    @SerialName("deeplink")
    val sbolPayDeepLink: String? = null,
    @SerialName("form_url")
    val formUrl: String? = null
) : ResponseMapper<PostInvoiceResponse> {

    /**
     * The nested error and actions are converted only when present; otherwise null passes through.
     */
    override fun toDomain(meta: ResponseMeta): PostInvoiceResponse =
        PostInvoiceResponse(
            meta,
            error?.toError(),
            userActions?.toUserActions(),
            sbolPayDeepLink,
            formUrl
        )
}
