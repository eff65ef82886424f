/*
 * Epoch milliseconds from the given clock, or from the system UTC clock when none is given.
 */
package util.time

import java.time.Clock

fun nowMillis(): Long {
    return millisFrom()
}

fun millisFrom(clock: Clock? = null): Long {
    return clock?.millis() ?: Clock.systemUTC().millis()
}
