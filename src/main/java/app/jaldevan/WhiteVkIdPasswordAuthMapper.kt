/*
 * Turns a Retrofit response for an email password login into a WhiteJaldeVanResult. For a
 * successful response, the result object in the body decides the outcome: the recovery flag is
 * checked first, then the agToken chooses between Success and NoAuthData. An unsuccessful response
 * goes to parseErrorBody, which decodes the error JSON into ApiError fields.
 */
package app.jaldevan

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import retrofit2.Response
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.vkmailauth.WhiteJaldeVanResult
import ru.pelraro.util.log.InternalLogger
import vkid.model.WhiteAuthResponse
import vkidapi.WhiteErrorBody

class WhiteVkIdPasswordAuthMapper(
    baseLogger: InternalLogger
) {
    private val logger = baseLogger.createLogger("WhiteVkIdPasswordAuthMapper")

    fun mapResponse(
        email: String,
        response: Response<WhiteAuthResponse>
    ): WhiteJaldeVanResult {

        logger.e("isSuccessful = ${response.isSuccessful}")

        if (response.isSuccessful) {
            // This runs before the token check, so needRecover true returns NeedRecover even when
            // an agToken is present; a null body counts as false.
            val needRecover = response.body()?.result?.needRecover == true

            if (needRecover) {
                val recoverEmail = response.body()?.result?.recoverEmail ?: ""
                return WhiteJaldeVanResult.NeedRecover(recoverEmail)
            }

            val agToken = response.body()?.result?.agToken

            return if (agToken.isNullOrBlank()) {
                WhiteJaldeVanResult.NoAuthData
            } else {
                WhiteJaldeVanResult.Success(email, agToken)
            }
        } else {
            return parseErrorBody(response.errorBody())
        }
    }

    private fun parseErrorBody(errorBody: ResponseBody?): WhiteJaldeVanResult {
        // A null error body skips decoding and ends in NoAuthData; exceptions thrown by the JSON
        // decoder are not caught here.
        val fromError = errorBody?.string()?.let { eb ->
            Json.decodeFromString<WhiteErrorBody>(eb)
        }

        if (fromError != null) {
            val errorText = fromError.error
            val errorDetailResult = fromError.errorDetail
            // Missing detail fields default to 0 or to empty strings, so a body holding only an
            // error text still yields ApiError.
            val errorCode = errorDetailResult?.errorCode ?: 0
            val message = errorDetailResult?.message ?: ""
            val pkgLvl = errorDetailResult?.pkgLvl ?: ""
            return WhiteJaldeVanResult.ApiError(
                errorText = errorText,
                errorCode = errorCode,
                message = message,
                pkgLvl = pkgLvl
            )
        }

        return WhiteJaldeVanResult.NoAuthData
    }

    companion object
}
