/*
 * Nests an enum of eight sub-actions inside an otherwise empty ActionMore class.
 */
package ru.pelraro.cloud.mediafile.ui.dialogs

class ActionMore {
    enum class SubAction {
        COPY, REMOVE, LIKE, CREATE_COLLAGE, REMOVE_FROM_ALBUM, FACE_UNLINK, OBJECT_UNLINK, CLOSE
    }
}
