/*
 * Holds a user's id and account profile type, and converts them to and from a JSON object.
 */
package app.session2

import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

data class UserData(
    val userId: UserId,
    val profileType: AccountProfileType
) {
    companion object {

        private val defaultUserData = UserData(UserId.DEFAULT, AccountProfileType.NORMAL)
    }

    /**
     * Missing fields fall back to defaults: userId becomes UserId.DEFAULT's value, and profileType
     * becomes NORMAL when b() returns null.
     */
    constructor(json: org.json.JSONObject): this(
        userId = UserId(json.optLong("userId", UserId.DEFAULT.value)),
        profileType = AccountProfileType.b(json.optJSONObject("profileType")) ?: AccountProfileType.NORMAL,
    )

    fun toJson(): org.json.JSONObject {
        return org.json.JSONObject()
            .put("userId", userId.value)
            .put("profileType", profileType.f())
    }

}
