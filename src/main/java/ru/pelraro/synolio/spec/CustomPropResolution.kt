package ru.pelraro.synolio.spec

/**
 * How the value of a custom prop is handled.
 */
public enum class CustomPropResolution {
    /** The value is treated as an expression. */
    EXPRESSION,

    /** The value is passed verbatim. */
    VERBATIM,
}
