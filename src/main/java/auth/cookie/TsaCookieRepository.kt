/*
 * Reads and writes a per-login cookie through an optional CookieStore, getting a Context from the
 * provider on each call; with no store, reads yield null and writes do nothing.
 */
package auth.cookie

import android.content.Context
import javax.inject.Provider
import app.auth6.CookieStore

class TsaCookieRepository(
    private val ctxProvider: Provider<Context>,
    private val tsaCookieStore: CookieStore?,
) {

    suspend fun fetchTsaCookie(login: String): String? =
        tsaCookieStore?.findCookie(ctxProvider.get(), login)

    suspend fun storeTsaCookie(
        login: String,
        tsaCookie: String,
    ) {
        tsaCookieStore?.saveCookie(ctxProvider.get(), login, tsaCookie)
    }

}
