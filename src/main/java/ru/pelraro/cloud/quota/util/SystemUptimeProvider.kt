package ru.pelraro.cloud.quota.util

/**
 * Single abstract method, so a lambda can supply the uptime, e.g. in tests.
 */
fun interface SystemUptimeProvider {
    // Returns the current system uptime
    operator fun invoke(): Long
}
