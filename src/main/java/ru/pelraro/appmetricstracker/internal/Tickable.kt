/*
 * Declares a single tick method for implementing types to run.
 */
package ru.pelraro.appmetricstracker.internal

internal interface Tickable {
    fun tick()
}
