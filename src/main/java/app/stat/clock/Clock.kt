package app.stat.clock

/**
 * Wall-clock source of the stat pipeline, in milliseconds.
 */
class Clock {
    fun now(): Long = System.currentTimeMillis()
}
