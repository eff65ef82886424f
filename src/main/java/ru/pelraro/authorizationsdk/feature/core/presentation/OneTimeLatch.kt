/*
 * Synchronized flag where only the first tryAcquire returns true until release is called.
 */
package ru.pelraro.authorizationsdk.feature.core.presentation

internal class OneTimeLatch {

    private var locked = false

    @Synchronized
    fun tryAcquire(): Boolean {
        val wasLocked = locked
        locked = true
        return !wasLocked
    }

    @Synchronized
    fun release() {
        locked = false
    }

}
