package sessionutils

import app.session2.SessionsHolder.AuthorizedSession
import com.vk.auth.multiaccount.takeIfValid

object SessionListUtils {

    /** The sessions that can be used: those with a token and a set user id. */
    fun getActive(sessions: List<AuthorizedSession>): List<AuthorizedSession> =
        sessions.filter { it.takeIfValid() != null }
}
