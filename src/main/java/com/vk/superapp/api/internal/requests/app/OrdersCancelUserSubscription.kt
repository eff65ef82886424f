/*
 * Cancels a user's app subscription through orders.cancelUserSubscription, always asking for a
 * pending cancel, and maps the reply to SUCCESS or ERROR.
 */
package com.vk.superapp.api.internal.requests.app

import org.json.JSONException
import org.json.JSONObject

internal class OrdersCancelUserSubscription(appId: Int, subscriptionId: Int) : com.vk.superapp.api.internal.WebApiRequest<OrdersCancelUserSubscription.CancelResult>("orders.cancelUserSubscription") {

    init {
        addParam("app_id", appId)
        addParam("subscription_id", subscriptionId)
        // Always pending_cancel = 1
        addParam("pending_cancel", 1)
    }

    @Throws(JSONException::class)
    override fun parseResponse(responseJson: JSONObject): CancelResult {
        // Only a response equal to 1 is SUCCESS, and any other integer is ERROR; a missing or
        // non-numeric response makes getInt throw a JSONException.
        return if (responseJson.getInt("response") == 1) {
            CancelResult.SUCCESS
        } else {
            CancelResult.ERROR
        }
    }

    enum class CancelResult {
        SUCCESS,
        ERROR
    }
}
