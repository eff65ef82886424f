/*
 * Declares one read-only CounterData property named clock for implementers to supply.
 */
package app.time

import app.counter.CounterData

interface ClockProvider {
    val clock: CounterData
}
