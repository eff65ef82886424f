/*
 * A single POST to jsapi/token whose outcome is carried only by ApiResult.
 */
package auth.api2

import retrofit2.http.POST
import network3.ApiResult

interface JsApi {
    /**
     * получение токена
     */
    @POST("jsapi/token")
    suspend fun requestJsToken(): ApiResult<Unit>

}
