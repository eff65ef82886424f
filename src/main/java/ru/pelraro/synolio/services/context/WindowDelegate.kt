/*
 * Lets the platform window report its size and insets; reading the insets may be interrupted.
 */
package ru.pelraro.synolio.services.context

import ru.pelraro.synolio.services.context.resources.WindowSize

interface WindowDelegate {
    fun windowSize(): WindowSize
    @Throws(InterruptedException::class)
    fun windowInsets(): WindowInsets
}
