package app.session2

import com.vk.api.sdk.auth.UtilityTokens
import com.vk.dto.common.id.UserId
import org.json.JSONArray
import org.json.JSONObject
import sessionmodel.SessionCredentials

/**
 * A session kept by the multi-account session manager.
 */
sealed class SessionsHolder {

    /**
     * A signed-in account: its token, who it belongs to, its utility tokens and refresh token.
     */
    open class AuthorizedSession(
        val credentials: SessionCredentials,
        val userData: UserData,
        val utilityTokens: UtilityTokens = UtilityTokens(emptyList()),
        val refreshToken: String? = null,
    ) : SessionsHolder() {

        /** Signed in while it holds an access token. */
        val sessionData: SessionData
            get() = SessionData(SessionData.Status(isAuthenticated = credentials.accessToken.isNotEmpty()))

        /**
         * A session of a linked profile (not NORMAL) that belongs to the master account
         * [masterAccountId].
         */
        class MasterSession(
            credentials: SessionCredentials,
            userData: UserData,
            val masterAccountId: UserId,
            utilityTokens: UtilityTokens = UtilityTokens(emptyList()),
            refreshToken: String? = null,
        ) : AuthorizedSession(credentials, userData, utilityTokens, refreshToken)

        companion object {
            /**
             * Utility tokens are short-lived and not stored; sessions read back start without
             * them.
             */
            fun toJson(sessions: List<AuthorizedSession>): JSONArray {
                val array = JSONArray()
                sessions.forEach { session ->
                    val json = JSONObject()
                        .put("accessToken", session.credentials.accessToken)
                        .put("expiresIn", session.credentials.expiresIn)
                        .put("createdMs", session.credentials.createdMs)
                        .put("userData", session.userData.toJson())
                        .putOpt("refreshToken", session.refreshToken)
                    if (session is MasterSession) {
                        json.put("masterAccountId", session.masterAccountId.value)
                    }
                    array.put(json)
                }
                return array
            }

            fun fromJson(array: JSONArray): List<AuthorizedSession> = (0 until array.length()).map { index ->
                val json = array.getJSONObject(index)
                val credentials = SessionCredentials(
                    accessToken = json.getString("accessToken"),
                    expiresIn = json.optInt("expiresIn"),
                    createdMs = json.optLong("createdMs"),
                )
                val userData = UserData(json.getJSONObject("userData"))
                val refreshToken = if (json.isNull("refreshToken")) null else json.optString("refreshToken")
                if (json.has("masterAccountId")) {
                    MasterSession(credentials, userData, UserId(json.getLong("masterAccountId")), refreshToken = refreshToken)
                } else {
                    AuthorizedSession(credentials, userData, refreshToken = refreshToken)
                }
            }
        }
    }
}
