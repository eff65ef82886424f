/*
 * Declares one read-only property giving the current time in milliseconds.
 */
package app.time

interface TimeSource {
    val currentTimeMillis: Long
}
