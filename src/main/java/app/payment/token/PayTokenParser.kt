/*
 * Builds WebAuthorizationInfo from a JSON string whose fields sit under a body object: jwe and ttl
 * go into a WebPayToken, and a sandbox flag, the url and an optional userId are read alongside it.
 * A missing body, jwe, ttl or url makes org.json throw JSONException.
 */
package app.payment.token

import com.vk.dto.common.id.UserId
import app.rustore.billing.WebAuthorizationInfo
import app.rustore.billing.WebPayToken
import org.json.JSONObject
import repository.SystemTimeRepository

/**
 * Парсит токен оплаты.
 */
class PayTokenParser(private val systemTimeRepository: SystemTimeRepository) {

    companion object {
        private const val BODY_KEY = "body"
        private const val PAY_TOKEN_IWE_KEY = "jwe"
        private const val TOKEN_TTL_KEY = "ttl"
        private const val TOKEN_SANDBOX_KEY = "sandbox"
        private const val BACKAND_URL_KEY = "url"
        private const val TOKEN_USER_ID = "userId"
    }

    /**
     * Парсит токен [info] в [WebAuthorizationInfo].
     */
    fun parseToken(info: String): WebAuthorizationInfo {
        val body = JSONObject(info).getJSONObject(BODY_KEY)
        // The token is stamped with the current time from systemTimeRepository at the moment it is
        // parsed.
        val token = WebPayToken(
            systemTimeRepository.getCurrentTimeMillis(),
            body.getString(PAY_TOKEN_IWE_KEY),
            body.getInt(TOKEN_TTL_KEY)
        )
        // A missing sandbox key means false.
        val isDebug =
            if (body.has(TOKEN_SANDBOX_KEY)) body.getBoolean(TOKEN_SANDBOX_KEY) else false
        val tokenUrl = body.getString(BACKAND_URL_KEY)
        // A missing userId leaves it null.
        val userId = if (body.has(TOKEN_USER_ID)) {
            UserId(body.getLong(TOKEN_USER_ID))
        } else {
            null
        }
        return WebAuthorizationInfo(token, isDebug, tokenUrl, userId)
    }
}
