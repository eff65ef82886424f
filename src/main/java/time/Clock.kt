package time

/**
 * Source of the current time in epoch milliseconds; tests can pass their own.
 */
interface Clock {
    fun now(): Long

    /** The system clock, also reachable as Clock.now(). */
    companion object : Clock {
        override fun now(): Long = System.currentTimeMillis()

        fun currentTimeMillis(): Long = now()
    }
}

typealias Clock2 = Clock

/**
 * Hands out the clock the app runs on.
 */
object ClockProvider {
    fun get(): Clock = Clock

    fun getClock(): Clock = Clock

    fun getInstance(): Clock = Clock

    fun system(): Clock = Clock
}
