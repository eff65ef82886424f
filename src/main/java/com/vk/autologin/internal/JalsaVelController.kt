/*
 * Requests silent tokens for a list of found users and reports the outcome to onResult as
 * CredentialsReady or ErrorState.
 */
package com.vk.autologin.internal

import autologin.SilentTokenRepository
import com.vk.jalsavel.JalsaVelInfo
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Silent auth runner
 */
internal class JalsaVelController {

    fun requestCredentials(
        uuid: String?,
        users: List<JalsaVelInfo>,
        sessionId: String?,
        onResult: (AutoLoginState) -> Unit
    ): Disposable {
        // A new repository is created on every call, so no repository state is shared between
        // requests.
        val tokenRepository = SilentTokenRepository()
        // Tokens keep the order of users. An empty list is passed on unchanged.
        val tokens = users.map { it.token }
        return tokenRepository.requestSilentTokens(uuid, tokens, sessionId)
            .subscribe(
                { credentials -> onResult(AutoLoginState.CredentialsReady(credentials, uuid.orEmpty())) },
                { throwable -> onResult(throwable.toErrorState()) }
            )
    }
}
