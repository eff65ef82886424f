/*
 * Three selection states: default, choosing an avatar, or no selection.
 */
package ru.pelraro.cloud.mediafile.ui

enum class SelectionMode {
    DEFAULT,
    SELECT_AVATAR,
    NONE
}
