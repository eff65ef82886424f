/*
 * Names the four corners of a rectangle as enum constants.
 */
package ru.pelraro.cloud.mediafile.ui

enum class Corner {
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
