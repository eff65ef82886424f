/*
 * Defines the actions a bottom bar can offer, as a nested enum.
 */
package ru.pelraro.cloud.mediafile.ui

class BottomBar {
    enum class Action { SHARE, DOWNLOAD, LIKE, DELETE, IN_ALBUM, MORE }
}
