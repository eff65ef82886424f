/*
 * Builds one of two app request calls, either a batch execute.appsSendRequests to many users or a
 * single apps.sendRequest, and maps any parsed reply to true.
 */
package com.vk.superapp.api.internal.requests.app

import android.text.TextUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.WebApiRequest
import org.json.JSONObject

/**
 * Send app request notification to users
 */
internal class AppsSendRequest : WebApiRequest<Boolean> {

    /**
     * @param userIds user IDs of the recipients, sent comma-separated
     */
    constructor(appId: Long, userIds: List<UserId>, requestKey: String?) : super("execute.appsSendRequests") {
        super.addParam("app_id", appId)
        val sb = StringBuilder()
        // The ids are joined with commas and no spaces, so ids 1, 2 and 3 give "1,2,3"; an empty
        // list gives an empty string.
        userIds.forEachIndexed { index, userId ->
            if (index != 0) sb.append(',')
            sb.append(userId.value)
        }
        super.addParam("user_ids", sb.toString())
        super.addParam("request_key", requestKey)
        super.addParam("func_v", 2)
    }

    /**
     * @param userTo recipient of the notification. Maximum one recipient
     */
    constructor(appId: Long, userTo: UserId, message: String?, requestKey: String?) : super("apps.sendRequest") {
        super.addParam("app_id", appId)
        super.addParam("user_id", userTo)
        // text and key are sent only when they are non-null and non-empty, while the batch
        // constructor passes requestKey through as it is.
        if (!TextUtils.isEmpty(message)) {
            super.addParam("text", message)
        }
        if (!TextUtils.isEmpty(requestKey)) {
            super.addParam("key", requestKey)
        }

        addParam("type", "request")
    }

    /**
     * The JSON is never inspected, so the result only shows that parsing was reached.
     */
    override fun parseResponse(responseJson: JSONObject): Boolean {
        return true
    }

}
