/*
 * Supplies wall-clock milliseconds from the system clock, read anew per access.
 */
package ru.pelraro.cloud.feature.duplicates

import app.time.TimeSource

class DuplicatesTimeProviderImpl: TimeSource {
    override val currentTimeMillis: Long get() {
        return System.currentTimeMillis()
    }
}
