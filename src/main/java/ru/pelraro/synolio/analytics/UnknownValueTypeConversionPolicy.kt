package ru.pelraro.synolio.analytics

/**
 * What mapValuesToString does with a param value of a type it cannot write as text.
 */
enum class UnknownValueTypeConversionPolicy {
    /** The param is left out. */
    IGNORE,

    /** The conversion fails with an exception. */
    THROW,
}
