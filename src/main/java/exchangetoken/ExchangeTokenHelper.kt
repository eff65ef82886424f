package exchangetoken

import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.AccountStore
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.core.Observable

/** What the server tells about the exchange tokens of the accounts kept on the device. */
object ExchangeTokenHelper {

    /** One item per token the server answers for; a failed request reaches the subscriber as an error. */
    fun loadExchangeTokenInfo(exchangeTokens: List<String>): Observable<AuthExchangeTokenInfoDto> =
        Observable.defer { SuperappBridges.superappApi.getAuthApi().exchangeTokensInfo(exchangeTokens) }
            .flatMapIterable { it }

    /** The account store's record of the token's owner, named and pictured as the answer's profile gives. */
    fun toExchangeData(
        dto: AuthExchangeTokenInfoDto,
        userId: UserId,
        exchangeToken: String,
        profileType: AccountProfileType,
        isCurrent: Boolean,
    ): AccountStore.ExchangeData {
        val profile = dto.profile
        val name = listOfNotNull(profile?.firstName, profile?.lastName).joinToString(" ").ifBlank { null }
        return AccountStore.ExchangeData(userId, exchangeToken, name, profile?.photo200, profileType, isCurrent)
    }
}
