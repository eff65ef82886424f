/*
 * Selects how an exception is written: in short form or in full.
 */
package ru.pelraro.shared.cloud.logger.pattern

enum class ExceptionFormat {
    SHORT,
    FULL,
}
