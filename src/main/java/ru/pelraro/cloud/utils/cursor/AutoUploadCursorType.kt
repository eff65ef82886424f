/*
 * Two kinds of auto-upload cursor, VIDEO and IMAGES.
 */
package ru.pelraro.cloud.utils.cursor

enum class AutoUploadCursorType {
    VIDEO,
    IMAGES
}
