/*
 * Every override calls ThreadLocalRandom.current() afresh, and so does impl, which the base class
 * uses for the remaining methods. One instance can therefore be used from any thread without
 * sharing a generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * Адаптер под [AbstractPlatformRandom], использующий thread-local источник случайных чисел.
 */
class ThreadLocalRandomSource : AbstractPlatformRandom() {

    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)

    /**
     * A getter, not a stored field, so the generator is looked up on each access for the calling
     * thread.
     */
    override val impl: Random get() = ThreadLocalRandom.current()

    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
