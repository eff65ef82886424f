package ru.pelraro.synolio.spec

/**
 * The value type of a custom prop.
 */
public enum class CustomPropType {
    /**
     * Kept in line with the Kotlin type argument by the factory functions, not by the compiler.
     */
    STRING,
    INT,
    FLOAT,
    BOOLEAN,
    STRING_MAP,
}
