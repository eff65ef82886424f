/*
 * Decides whether an account can be set up from a provider's IMAP data by choosing one incoming
 * and one outgoing endpoint. checkCredentials passes the incoming list, then the outgoing list, to
 * selectEndpoint, which rejects an empty list and checks each SSL endpoint's mechanism against
 * whether the account uses OAuth. Any rejection is thrown as NotSupportedAccountForImap, caught in
 * checkCredentials, logged and turned into NotSupported; otherwise both chosen endpoints go with
 * the login and password into a Success.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data.checkcredentials

import providers.ImapSource
import ru.pelraro.authorizationsdk.feature.lorrelia.data.model.EndpointAutSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.data.model.EndpointAutSdk.Auth
import ru.pelraro.authorizationsdk.feature.lorrelia.data.model.EndpointAutSdk.AuthMechanism
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.ImapCredentialsAuthSdk
import ru.pelraro.util.log.InternalLogger

class CheckCredentialsRepositoryImpl(
    baseLogger: InternalLogger
) {


    private val logger = baseLogger.createLogger("CheckCredentialsRepositoryImpl")


    /**
     * Thrown only by the private checks in this class and caught in checkCredentials, where
     * errDesc becomes the log message.
     */
    class NotSupportedAccountForImap(val errDesc: String) : Exception()

    /* Validation functions  */
    private fun validateAuthMechanism(
        authMechanism: AuthMechanism,
        isAccountUseOauth: Boolean
    ) {
        // PLAIN and ATOKEN pass only for non-OAuth accounts and XOAUTH2 only for OAuth ones; for
        // example, an OAuth account with a PLAIN SSL endpoint throws.
        when (authMechanism) {
            AuthMechanism.PLAIN, AuthMechanism.ATOKEN -> {
                if (isAccountUseOauth) {
                    throw NotSupportedAccountForImap("authMechanism is $authMechanism but should use XOAUTH2")
                }
            }

            AuthMechanism.XOAUTH2 -> {
                if (!isAccountUseOauth) {
                    throw NotSupportedAccountForImap("authMechanism is $authMechanism but should use PLAIN or ATOKEN")
                }
            }
        }
    }


    private fun selectEndpoint(
        endpoints: List<EndpointAutSdk>,
        isAccountUseOauth: Boolean
    ): EndpointAutSdk {

        if (endpoints.isEmpty()) {
            throw NotSupportedAccountForImap("There are no any endpoints!")
        }

        // Endpoints whose auth is not SSL are not checked, and one failing SSL endpoint rejects
        // the whole list even when the first endpoint would fit.
        endpoints.forEach {
            if (it.auth == Auth.SSL) {
                validateAuthMechanism(it.mechanism, isAccountUseOauth)
            }

        }

        // The first endpoint is returned whatever its auth, so list order decides the choice.
        return endpoints.first()

    }

    fun checkCredentials(
        login: String,
        password: String,
        isAccountUseOauth: Boolean,
        providerInfo: ImapSource
    ): CheckCredentialsResult {

        return try {
            // A null list becomes empty, so selectEndpoint reports it as not supported instead of
            // failing on null.
            val incomings =
                providerInfo.incoming ?: listOf()

            val originIncoming = selectEndpoint(
                incomings,
                isAccountUseOauth
            )

            val outgoings =
                providerInfo.outgoing ?: listOf()


            val originOutgoing = selectEndpoint(
                outgoings,
                isAccountUseOauth
            )


            CheckCredentialsResult.Success(
                ImapCredentialsAuthSdk(
                    login, password,
                    imapEndpoint = originIncoming,
                    smtpEndpoint = originOutgoing
                )
            )
        } catch (ex: NotSupportedAccountForImap) {


            logger.e(ex.errDesc)
            CheckCredentialsResult.NotSupported
        }

    }

}
