/*
 * Contract for email authorization that yields one SilentTokenResult as a Single.
 */
package app.emailauth

import auth.token5.SilentTokenResult
import io.reactivex.rxjava3.core.Single

interface EmailAuthSingleSource {
    fun authorize(email: String, redirectDomain: String, sid: String?): Single<SilentTokenResult>
}
