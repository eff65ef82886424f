/*
 * Saves each session as an account record that carries its list position and the exchange token
 * fetched for its user.
 */
package com.vk.auth.multiaccount

import app.session2.SessionsHolder.AuthorizedSession
import com.vk.accountmanager.domain.AccountManagerRepository
import accounts.ExchangeTokenProvider as ExchangeTokensHelper

internal class SessionPositionSaver(
    private val accountManagerRepository: AccountManagerRepository,
    private val exchangeTokensHelper: ExchangeTokensHelper,
) {
    fun saveSessionsWithPositions(sessions: List<AuthorizedSession>) {
        for (session in sessions) {
            accountManagerRepository.saveAccount(
                session.toAccountEntity(
                    ordinal = sessions.indexOfFirst { it.userData.userId.value == session.userData.userId.value },
                    exchangeToken = exchangeTokensHelper.getExchangeToken(session.userData.userId),
                ),
            )
        }
    }
}
