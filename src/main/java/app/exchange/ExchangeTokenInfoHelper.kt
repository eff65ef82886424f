package app.exchange

import app.util.AuthLogger
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.I_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.w_2
import io.reactivex.rxjava3.core.Observable

/**
 * Looks up exchange token details for saved accounts, logging failures instead of handling them.
 */
object ExchangeTokenInfoHelper {
    fun fetchExchangeTokensInfo(exchangeTokens: List<String>): Observable<AuthExchangeTokenInfoDto> {
        // tokens are requested in batches of seven
        return Observable.o0(exchangeTokens.chunked(7).map { batch ->
            w_2.c().l().o(batch)
        }).Z { chunkObserver ->
            chunkObserver
        }.G {
            // Only logs; the error still reaches the subscriber.
            AuthLogger.logError("EXCHANGE_TOKEN_INFO_HELPER: Error in getExchangeTokensInfo: ${it.message}")
        }
    }

    /**
     * Missing profile fields stay null except the first, which falls back to an empty string.
     */
    fun AuthExchangeTokenInfoDto.createUserInfo(
        usedId: UserId,
        exchangeToken: String,
        profileType: AccountProfileType,
        loggedIn: Boolean,
        lastLogInTimeStamp: Long = 0,
    ) = I_2.c_2(
        usedId,
        b()?.a().orEmpty(),
        b()?.c(),
        b()?.d(),
        b()?.email,
        b()?.e(),
        exchangeToken,
        loggedIn,
        lastLogInTimeStamp,
        profileType
    )
}
