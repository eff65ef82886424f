/*
 * Returns asSynolioJsRuntimeExceptionOrNull's result, or the original throwable when that yields
 * null.
 */
package ru.pelraro.synolio.exception

public fun Throwable.tryAsSynolioJsRuntimeException(): Throwable = asSynolioJsRuntimeExceptionOrNull() ?: this
