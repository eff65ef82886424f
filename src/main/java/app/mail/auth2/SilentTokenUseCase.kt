/*
 * Suspending fetch of a SilentTokenResult for an email and redirect domain, with an optional sid.
 */
package app.mail.auth2

import auth.token5.SilentTokenResult

interface SilentTokenUseCase {

    suspend fun fetchSilentToken(email: String, redirectDomain: String, sid: String? = null): SilentTokenResult
}
