/*
 * Supplies the current window size to code that depends on it.
 */
package ru.pelraro.synolio.services.context

import ru.pelraro.synolio.services.context.resources.WindowSize

interface WindowSizeDelegate {
    fun windowSize(): WindowSize
}
