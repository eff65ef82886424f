/*
 * Holds a verification route type and code delivery status as a Gson-serializable value, with the
 * route stored under the JSON key route_type.
 */
package app.verify

import com.google.gson.annotations.SerializedName as JsonField
import ru.pelraro.libverify.api.model.CodeDeliveryStatus
import ru.pelraro.libverify.requests.VerifyApiRequest
import ru.pelraro.verify.core.utils.Gsonable

/**
 * Тип маршрута проверки и статус доставки кода.
 */
data class VerifyRouteState(
    @field:JsonField("route_type")
    val routeType: VerifyApiRequest.VerifyChecks = VerifyApiRequest.VerifyChecks.MESSENGER,

    val status: CodeDeliveryStatus = CodeDeliveryStatus.UNKNOWN,
) : Gsonable {
    /**
     * Overridden so converting this state to a string, as in logs, yields an empty string instead
     * of the generated field listing.
     */
    override fun toString(): String = ""
}
