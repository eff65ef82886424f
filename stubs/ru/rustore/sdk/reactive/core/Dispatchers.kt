// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Schedulers of the SDK's small reactive library: scheduler runs work on a background thread pool.
package ru.rustore.sdk.reactive.core

import java.util.concurrent.Executors

fun interface Scheduler {
    fun execute(block: Runnable)
}

object Dispatchers {
    private val pool = Executors.newCachedThreadPool()

    val scheduler: Scheduler = Scheduler { pool.execute(it) }
}
