/*
 * Adapts EmailAuthSingleSource to EmailAuthObservableSource. authorize forwards the email,
 * redirect domain and optional sid unchanged, then converts the result with toObservable.
 */
package redirect

import app.emailauth.EmailAuthObservableSource
import app.emailauth.EmailAuthSingleSource
import auth.token5.SilentTokenResult
import io.reactivex.rxjava3.core.Observable

class MailRedirectRepositoryImpl(private val repository: EmailAuthSingleSource) : EmailAuthObservableSource {
    override fun authorize(email: String, redirectDomain: String, sid: String?): Observable<SilentTokenResult> {
        return repository.authorize(email, redirectDomain, sid).toObservable()
    }
}
