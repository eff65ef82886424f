/*
 * Fetches exchange-token info through the superapp auth API and turns each result into a user
 * entry.
 */
package app.exchange

import app.util.AuthLogger
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.UserEntryProvider
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.core.Observable

object ExchangeTokenInfoHelper {
    /**
     * Fifteen tokens become batches of 7, 7 and 1, which concat requests one after another in
     * order. Each response list is flattened into single DTO emissions, and an error is logged and
     * then passed on, which ends the stream.
     */
    fun fetchExchangeTokensInfo(exchangeTokens: List<String>): Observable<AuthExchangeTokenInfoDto> {
        // tokens are requested in batches of seven
        return Observable.concat(exchangeTokens.chunked(7).map { batch ->
            SuperappBridges.superappApi.getAuthApi().exchangeTokensInfo(batch)
        }).flatMapIterable { chunkObserver ->
            chunkObserver
        }.doOnError {
            AuthLogger.logError("EXCHANGE_TOKEN_INFO_HELPER: Error in getExchangeTokensInfo: ${it.message}")
        }
    }

    /**
     * A missing profile yields an empty first name and null for every other profile field.
     */
    fun AuthExchangeTokenInfoDto.createUserInfo(
        usedId: UserId,
        exchangeToken: String,
        profileType: AccountProfileType,
        loggedIn: Boolean,
        lastLogInTimeStamp: Long = 0,
    ) = UserEntryProvider.UserEntry(
        usedId,
        profile?.firstName.orEmpty(),
        profile?.lastName,
        profile?.phone,
        profile?.email,
        profile?.photo200,
        exchangeToken,
        loggedIn,
        lastLogInTimeStamp,
        profileType
    )
}
