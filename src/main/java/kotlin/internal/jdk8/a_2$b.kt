/*
 * Supplies the system clock by converting java.time.Instant.now() into a Kotlin Instant.
 */
package kotlin.internal.jdk8

import kotlin.time.Clock
import kotlin.time.Instant
import time.toKotlinInstant

class `a_2$b` internal constructor() : Clock {
    @Suppress("NewApi")
    override fun now(): Instant = java.time.Instant.now().toKotlinInstant()
}
