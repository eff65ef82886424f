/*
 * Contract for authorizing by email, redirect domain and optional sid, emitting silent-token
 * results as an Observable, plus a factory for instances.
 */
package app.emailauth

import auth.token5.SilentTokenResult
import io.reactivex.rxjava3.core.Observable

interface EmailAuthObservableSource {

    fun authorize(email: String, redirectDomain: String, sid: String?): Observable<SilentTokenResult>

    interface EmailAuthSourceFactory {
        fun create(): EmailAuthObservableSource
    }
}
