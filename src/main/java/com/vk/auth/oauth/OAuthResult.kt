/*
 * Models every outcome of an OAuth flow as a closed hierarchy, so a when over OAuthResult can be
 * exhaustive without an else branch. A success carries one of three things: an authorization code
 * with an optional code verifier and nonce, a ready access token, or JalsaVel user info with an
 * optional super app token. HandleRedirect wraps a redirect status that is parsed from a type
 * string.
 */
package com.vk.auth.oauth

import com.vk.jalsavel.JalsaVelInfo

sealed class OAuthResult {

    class Code(
        val authCode: String,
        val codeVerifier: String?,
        val clientId: String,
        val redirectUrl: String,
        val nonce: String? = null
    ) : OAuthResult()

    class Token(
        val accessToken: String,
        val clientId: String
    ) : OAuthResult()

    class JalsaVelResult(
        val user: JalsaVelInfo,
        val superAppToken: String?
    ) : OAuthResult()

    data class HandleRedirect(
        val status: RedirectStatus
    ) : OAuthResult() {

        /**
         * Replaces the generated data-class toString so the printed name reads
         * HandleRedirectAction.
         */
        override fun toString(): String = "HandleRedirectAction(status=$status)"

        sealed interface RedirectStatus {

            data class AnotherWay(
                val login: String,
                val sid: String
            ) : RedirectStatus

            data class AnotherAccount(
                val sid: String
            ) : RedirectStatus

            data class Restore(
                val sid: String
            ) : RedirectStatus

            object Cancel : RedirectStatus

            companion object RedirectStatusFactory {

                fun create(
                    type: String,
                    login: String,
                    sid: String
                ): RedirectStatus {
                    // Matching is exact and case-sensitive. For example, "restore" or any unknown
                    // type falls to else and yields Cancel. Login is kept only by AnotherWay.
                    return when (type) {
                        "ANOTHER_WAY" -> AnotherWay(
                            login = login, sid = sid
                        )
                        "ANOTHER_ACCOUNT" -> AnotherAccount(
                            sid = sid
                        )
                        "RESTORE" -> Restore(
                            sid = sid
                        )
                        "CANCEL" -> Cancel
                        else -> Cancel
                    }
                }
            }
        }
    }

    class Failure(
        val message: String? = null
    ) : OAuthResult()

    object Cancelled : OAuthResult()
}
