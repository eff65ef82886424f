package app.hash

import res.Strings

/**
 * Album naming defaults.
 */
class AddToUserAlbumEvent {
    companion object {
        /** Name shown for an album that has no title: the untitled-album string. */
        fun defaultNameRes(): Int = Strings.albumUntitled
    }
}
