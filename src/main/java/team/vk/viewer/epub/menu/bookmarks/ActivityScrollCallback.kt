package team.vk.viewer.epub.menu.bookmarks

import icons.IconResources

/** Pictures of the bookmarks screen: the empty list shows the reader's empty-screen icon. */
internal object ActivityScrollCallback {
    val icon: Int get() = IconResources.emptyScreen
}
