/*
 * Supplies the system clock from System.currentTimeMillis(), so readings have millisecond
 * precision only.
 */
package kotlin.internal.jdk8

import kotlin.time.Clock
import kotlin.time.Instant

class `a_2$c` internal constructor() : Clock {
    override fun now(): Instant = Instant.fromEpochMilliseconds(System.currentTimeMillis())
}
