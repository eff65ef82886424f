/*
 * Lists the two sources a viewer can be opened from.
 */
package ru.pelraro.cloud.ui.viewer

enum class ViewerSource {
    PRIVATE, PUBLIC
}
