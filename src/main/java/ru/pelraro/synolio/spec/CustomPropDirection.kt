package ru.pelraro.synolio.spec

/**
 * Whether a custom prop is one-way or two-way; a two-way prop has a card variable of its own
 * (see [TwoWayCustomPropKey]).
 */
public enum class CustomPropDirection {
    /**
     * Only one-way props are built with this direction.
     */
    ONE_WAY,
    TWO_WAY,
}
