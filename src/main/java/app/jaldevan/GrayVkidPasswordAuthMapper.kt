/*
 * Parses the Location header of a password auth response as a URI and reads its case-sensitive
 * "token" and "Login" query parameters. Both must be non-blank to give Success; otherwise the
 * mapper logs the problem and returns NoAuthData. Any exception during parsing becomes Error.
 */
package app.jaldevan

import android.net.Uri
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.GrayVkidPasswordResult
import ru.pelraro.util.log.InternalLogger
import vkidapi.GrayAuthResponse

class GrayVkidPasswordAuthMapper(
    baseLogger: InternalLogger
) {
    private val logger = baseLogger.createLogger("GrayVkidPasswordAuthMapper")

    fun mapResponse(
        response: GrayAuthResponse,
    ): GrayVkidPasswordResult {
        return try {
            val uri = Uri.parse(response.headers.location)
            val agToken = uri.getQueryParameter("token")
            val login = uri.getQueryParameter("Login")

            // A location that carries a token but no Login still yields NoAuthData.
            return if (login.isNullOrBlank() || agToken.isNullOrBlank()) {
                logger.e("Auth Error. No agToken or login")
                GrayVkidPasswordResult.NoAuthData
            } else {
                GrayVkidPasswordResult.Success(token = agToken, login = login)
            }
        } catch (e: Throwable) {
            GrayVkidPasswordResult.Error(e)
        }
    }

    companion object
}
