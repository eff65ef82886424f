/*
 * Declares a single-method availability check, so a lambda can implement it.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

public fun interface AuthReadinessChecker {
    public fun isAvailable(): Boolean
}
