/*
 * Supplies the current wall-clock time as milliseconds since the Unix epoch.
 */
package app.clock

class ClockProvider {
    fun now(): Long {
        return System.currentTimeMillis()
    }
}
