package ru.pelraro.synolio.services.context

/**
 * Immutable insets value with data-class equality, created through the WindowInsets factory
 * functions.
 */
internal data class WindowInsetsImpl(
    override val top: Int,
    override val bottom: Int,
    override val left: Int,
    override val right: Int,
) : WindowInsets
