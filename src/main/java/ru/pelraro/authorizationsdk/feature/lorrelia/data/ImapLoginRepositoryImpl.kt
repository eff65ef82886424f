/*
 * Connects an IMAP store for the given credentials and maps the outcome onto a LoginResult. Each
 * login call resets the recorded error, builds a fresh store from the session factory and keeps it
 * in a field, then tries to connect up to five times. When every attempt fails, the result carries
 * the last exception message or a localized connection-error string.
 */
package ru.pelraro.authorizationsdk.feature.lorrelia.data

import javax.mail.AuthenticationFailedException
import javax.mail.MessagingException
import javax.mail.Store

import kotlinx.coroutines.delay

import res.StringIds

import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.ImapCredentialsAuthSdk
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.LoginExecutor
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.LoginResult
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.SessionFactoryAuthSdk
import ru.pelraro.util.log.InternalLogger

class ImapLoginRepositoryImpl(
    private val resources: Resources,
    baseLogger: InternalLogger,
) : LoginExecutor {
    private val logger = baseLogger.createLogger("ImapLoginRepositoryImpl")

    /**
     * Most recently created store; it is replaced by every login call that gets past the password
     * check.
     */
    private var store: Store? = null

    /**
     * Message of the last exception caught in the current login call; it is reset at the start so
     * the MessagingExc text comes from this call only.
     */
    private var errorMessage: String? = null

    override suspend fun login(params: ImapCredentialsAuthSdk): LoginResult {
        errorMessage = null

        // A blank password fails at once, before any session or store is created, and leaves the
        // store field untouched.
        if (params.password.isBlank()) {
            return LoginResult.LoginFailed
        }

        val store = SessionFactoryAuthSdk.IMAP.createSession(params).getStore(
            SessionFactoryAuthSdk.IMAP.getProtocol(params),
        )

        logger.v("Creating new store")
        this.store = store

        return if (store.isConnected) {
            LoginResult.Success(store)
        } else {
            // Only generic messaging errors are retried, with a pause between attempts
            var loginTries = 0
            // At most five attempts, logged as #0 to #4; five MessagingExceptions in a row add
            // about 2.5 seconds of delay, since the pause also follows the last attempt.
            while (!store.isConnected && loginTries < 5) {
                try {
                    logger.i("Trying to connect. Attempt #$loginTries")
                    store.connect(params.imapEndpoint.host, params.imapEndpoint.port, params.login, params.password)
                    return LoginResult.Success(store)
                } catch (e: IllegalStateException) {
                    // already connected
                    errorMessage = e.message
                    logger.e("the Store is already connected!")
                    return LoginResult.Success(store)
                } catch (e: AuthenticationFailedException) {
                    errorMessage = e.message
                    logger.e("Connection failed to ${params.imapEndpoint} with auth error", e)
                    return LoginResult.LoginFailed
                } catch (e: MessagingException) {
                    errorMessage = e.message
                    logger.e("MessagingException = e = $e mess = ${e.message}")
                    delay(500)
                    loginTries++
                }
            }
            // Reached only after all attempts threw MessagingException, so errorMessage normally
            // holds the last one's text and the resource string covers a null message.
            LoginResult.MessagingExc(errorMessage ?: resources.getString(StringIds.connectionError))
        }
    }

}
