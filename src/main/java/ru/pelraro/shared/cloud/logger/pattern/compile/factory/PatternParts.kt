/*
 * Kinds of piece that a log pattern is split into, used only inside this module.
 */
package ru.pelraro.shared.cloud.logger.pattern.compile.factory

internal enum class PatternParts {
    MESSAGE,
    TAG,
    LEVEL,
    THREAD,
    NEW_LINE,
    TIME,
    EXCEPTION_FULL,
    EXCEPTION_SHORT,
    KEY,
    VALUE,
}
