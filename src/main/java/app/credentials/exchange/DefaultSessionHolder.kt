/*
 * Offers a default session whose getter always returns null.
 */
package app.credentials.exchange

import app.session2.SessionData

object DefaultSessionHolder {
    val defaultSession: SessionData?
        get() = null
}
