/*
 * True only when the Espresso class can be loaded; computed once on first access.
 */
package ru.pelraro.cloud.library.utils

val isRunningTest by lazy {
    runCatching {
        Class.forName("androidx.test.espresso.Espresso")
    }.isSuccess
}
