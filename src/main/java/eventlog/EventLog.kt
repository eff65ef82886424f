/*
 * Collects events into one comma-separated buffer that subclasses fill with appendEvent and drain
 * with takeLog, which returns null if nothing was added since the last take.
 */
package eventlog

open class EventLog {
    private val buffer = StringBuilder()

    protected fun appendEvent(event: String, message: String) {
        with(buffer) {
            if (isNotEmpty()) {
                append(", ")
            }
            append("$event ($message)")
        }
    }

    protected fun takeLog(): String? {
        with(buffer) {
            return if (isNotEmpty()) {
                val asString = toString()
                clear()
                asString
            } else {
                null
            }
        }
    }
}
