/*
 * Suspends for the given number of milliseconds, then runs the block in the same coroutine.
 */
package ru.pelraro.synolio.runtime

import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun delayThenRun(delayMillis: ULong, block: () -> Unit) {
    delay(delayMillis.toLong().toDuration(DurationUnit.MILLISECONDS))
    block()
}
