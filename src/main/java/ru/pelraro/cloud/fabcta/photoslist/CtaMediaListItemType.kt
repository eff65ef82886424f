/*
 * Kinds of media list entries, each with an integer code that differs from its ordinal for Photo
 * and Picker.
 */
package ru.pelraro.cloud.fabcta.photoslist

enum class CtaMediaListItemType(val code: Int) {
    Camera(0),
    Photo(2),
    Picker(1)
}
