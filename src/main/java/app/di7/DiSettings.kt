/*
 * Holds DI setup options, and allowStubs is true unless set otherwise.
 */
package app.di7

data class DiSettings(
    val allowStubs: Boolean = true
)
