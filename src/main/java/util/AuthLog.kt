package util

import app.util.AuthLogger

/** Access point of the auth log facade. */
object AuthLog {
    fun get(): AuthLogger = AuthLogger
}
