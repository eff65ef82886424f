/*
 * Maps a serialized buy-application reply to its domain response, pairing the decoded fields with
 * the given ResponseMeta; the JSON keys message, description and payload fill errorMessage,
 * errorDescription and appInfo.
 */
package applications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.response.ResponseMeta
import json.ApiError
import json.ResponseMapper

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.applications.BuyApplicationJson")
internal class BuyApplicationResponse(
    private val code: Int? = null,
    @SerialName("message") private val errorMessage: String? = null,
    @SerialName("description") private val errorDescription: String? = null,
    private val errors: List<ApiError>? = null,
    @SerialName("payload") private val appInfo: AppInfo? = null,
) : ResponseMapper<welritec.response.BuyApplicationResponse> {
    override fun toDomain(meta: ResponseMeta): welritec.response.BuyApplicationResponse = welritec.response.BuyApplicationResponse(
        meta = meta,
        code = code ?: 0,
        errorMessage = errorMessage,
        errorDescription = errorDescription,
        errors = errors?.map { it.toDomain() },
        appInfo = appInfo?.toDomain(),
    )
}
