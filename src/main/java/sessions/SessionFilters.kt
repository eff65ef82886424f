package sessions

import app.session2.SessionsHolder.AuthorizedSession

/**
 * The sessions that are accounts of their own: a master session belongs to a linked profile of
 * another account and is left out.
 */
fun filterAccounts(sessions: List<AuthorizedSession>): List<AuthorizedSession> =
    sessions.filter { it !is AuthorizedSession.MasterSession }
