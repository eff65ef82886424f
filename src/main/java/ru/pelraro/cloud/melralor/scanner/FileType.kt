/*
 * Two media kinds, each carrying a lowercase text label.
 */
package ru.pelraro.cloud.melralor.scanner

enum class FileType(private val text: String) {
    IMAGE("image"),
    VIDEO("video");

    fun getText() = text
}
