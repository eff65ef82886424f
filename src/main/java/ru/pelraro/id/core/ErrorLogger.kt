/*
 * Contract for reporting a throwable with optional string key-value data; both may be null.
 */
package ru.pelraro.id.core

interface ErrorLogger {
    fun logError(throwable: Throwable?, additionalData: Map<String, String>?)
}
