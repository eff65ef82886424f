package app.credentials.exchange

import app.session.SessionData

/**
 * The getter always returns null.
 */
object DefaultSessionHolder {
    val defaultSession: SessionData?
        get() = null
}
