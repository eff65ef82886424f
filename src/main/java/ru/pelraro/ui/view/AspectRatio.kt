/*
 * Holds a ratio as two integers; the default is one to one.
 */
package ru.pelraro.ui.view

class AspectRatio(val nominator: Int, val denominator: Int) {
    companion object {
        fun createDefault() = AspectRatio(1, 1)
    }
}
