package ru.pelraro.cloud.mediafile.ui

class ActionMore {
    /**
     * Secondary actions offered from the "more" menu of a media file.
     */
    enum class SubAction {
        COPY,
        REMOVE,
        REMOVE_FROM_ALBUM,
        FACE_UNLINK,         // удалить связь с лицом
        OBJECT_UNLINK,        // удалить связь с объектом
        CLOSE,
    }
}
