/*
 * Holds the EventSource enum naming the screen's entry points, which the add actions carry along
 * with their files.
 */
package ru.pelraro.cloud.albums.ui.user.adding

import ru.pelraro.cloud.library.extensions.toLowerCaseUs

class AddToUserAlbumContract {

    /**
     * Entry points of add to user album screen
     */
    enum class EventSource {
        GALLERY_VIEWER,
        GALLERY_MULTISELECT,
        ALBUM_MULTISELECT,
        CREATE_ALBUM
        ;

        /**
         * Returns the constant name passed through toLowerCaseUs rather than the upper-case enum
         * name.
         */
        override fun toString(): String {
            return super.toString().toLowerCaseUs()
        }
    }
}
