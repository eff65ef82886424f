package app.emailauth

import auth.token5.SilentTokenResult
import io.reactivex.rxjava3.core.r_2

interface EmailAuthSingleSource {
    /**
     * Emits the silent-token result for the given email, redirect domain and sid.
     */
    fun authorize(email: String, redirectDomain: String, sid: String): r_2<SilentTokenResult>
}
