/*
 * The two ways to mask text: a fixed mask, or one as long as the text.
 */
package ru.pelraro.shared.cloud.logger.pattern.file

enum class MaskStyle {
    FIXED,
    SAME_LENGTH,
}
