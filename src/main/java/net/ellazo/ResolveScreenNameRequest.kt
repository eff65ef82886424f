/*
 * Calls the utils.resolveScreenName API method, sending the screen name as the screen_name
 * parameter, and parses the reply into a ResolvedScreenName.
 */
package net.ellazo

import com.vk.superapp.api.internal.ApiRequest
import jh.ResolvedScreenName
import org.json.JSONObject

class ResolveScreenNameRequest(screenName: String) :
        ApiRequest<ResolvedScreenName>("utils.resolveScreenName") {

    init {
        addParam("screen_name", screenName)
    }

    /**
     * Any failure, such as a missing response, object_id or type, returns
     * ResolvedScreenName.empty() instead of throwing. A missing group_id becomes 0 through
     * optLong.
     */
    override fun parse(responseJson: JSONObject): ResolvedScreenName =
            runCatching {
                val response = responseJson.getJSONObject("response")

                ResolvedScreenName(
                        response.getLong("object_id"),
                        response.optLong("group_id"),
                        response.getString("type")
                )
            }.getOrNull() ?: ResolvedScreenName.empty()
}
