package auth.api2

import Nm.c_2
import Nm.e_2
import Nm.o_2
import Nm.y_2
import auth.phone.model.ExchangeResponse

/**
 * authUrl is passed on each call, and the four fields default to fixed strings, so callers usually
 * give only authUrl.
 */
interface ExchangeTokenApi {
    @e_2
    @o_2
    suspend fun exchangeToken(
        @y_2 authUrl: String,
        @c_2("mp") mp: String = "android",
        @c_2("mmp") mmp: String = "cloud",
        @c_2("oauth2") oauth2: String = "1",
        @c_2("simple") simple: String = "1"
    ): ExchangeResponse
}
