/*
 * Wraps epoch seconds; toString prints the matching Instant in ISO-8601, such as
 * 1970-01-01T00:00:00Z for 0.
 */
package app.filetab2

import kotlin.jvm.JvmInline
import kotlin.time.Instant

/** Timestamp represented as epoch seconds. */
@JvmInline
value class Timestamp(val epochSeconds: Long) {

    fun toInstant(): Instant = Instant.fromEpochSeconds(epochSeconds)

    override fun toString(): String = toInstant().toString()
}
