package session.util

/** The full stack trace of a failure as text, for the session-store failure reports. */
object StackTraceFormatter {
    fun format(t: Throwable): String = t.stackTraceToString()
}
