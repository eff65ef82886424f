/*
 * Sealed Logger base: subclasses must share its package and module, and the empty companion gives
 * extensions a receiver.
 */
package ru.pelraro.cloud.feature.search

import ru.pelraro.cloud.search.di.Logger

sealed class BaseSearchLogger : Logger {

    companion object
}
