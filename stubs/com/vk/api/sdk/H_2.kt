// Stand-in for the VK API SDK's listener of refused credentials (com.vk.api.sdk; minified H_2, as the app's code names
// it): the API client tells it that the user of a call was deactivated (a) or banned / lost the token (b).
package com.vk.api.sdk

import com.vk.dto.common.id.UserId
import org.json.JSONObject

interface H_2 {
    /** The user [userId] of the call [methodName] is deactivated. */
    fun a(methodName: String?, userId: UserId)

    /** The call [methodName] of [userId] was refused: banned when [userBanInfo] is given, else the token expired. */
    fun b(methodName: String?, userBanInfo: JSONObject?, userId: UserId, cause: Throwable?)
}
