/*
 * Exposes one read-only user agent string for implementations to supply.
 */
package ru.pelraro.cloud.utils

interface UserAgentProvider {
    val userAgent: String
}
