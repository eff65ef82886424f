package auth.api2

import Nm.o_2
import network3.ApiResult

/**
 * The result type is ApiResult<Unit>, so callers learn only whether the call succeeded and get no
 * body.
 */
interface JsApi {
    /**
     * получение токена
     */
    @o_2("jsapi/token")
    suspend fun requestJsToken(): ApiResult<Unit>

}
