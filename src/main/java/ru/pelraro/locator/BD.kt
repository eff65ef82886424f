package ru.pelraro.locator

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Background executors of the locator; Pool runs async initializers and deferred logging.
 */
internal object BD {
    object Pool {
        private val pool: Executor by lazy { Executors.newCachedThreadPool() }

        fun executor(): Executor = pool
    }
}
