package ru.pelraro.appmetricstracker.internal

/** Wall-clock time in epoch milliseconds for the monitors; tests can pass their own. */
open class Clock {
    open fun now(): Long = System.currentTimeMillis()
}

typealias Clock2 = Clock

/** The system clock under the name the host's listeners are built with (HttpClientModule). */
typealias DefaultClock = Clock
