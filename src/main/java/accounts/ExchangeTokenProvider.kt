package accounts

import com.vk.accountmanager.domain.b_2
import com.vk.dto.common.id.UserId
import exchange.ExchangeTokenRepository

/**
 * Gives the exchange token of an account: the one the account repository keeps for it, or an
 * empty string when none is kept. [exchangeTokenRepository] is accepted and not read; it only
 * refreshes tokens and holds none to give.
 */
class ExchangeTokenProvider(
    private val accountRepository: b_2,
    @Suppress("UNUSED_PARAMETER") exchangeTokenRepository: ExchangeTokenRepository?,
) {

    fun getExchangeToken(userId: UserId): String = accountRepository.a(userId)?.exchangeToken ?: ""
}
