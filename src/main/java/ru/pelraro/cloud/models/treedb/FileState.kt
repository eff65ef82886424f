/*
 * Lists file states, each tied to a fixed integer id; fromId turns a stored id back into a state,
 * and describe formats one as id and name.
 */
package ru.pelraro.cloud.models.treedb

enum class FileState(val id: Int) {

    NORMAL_NEW(0),
    UPLOADING(2),
    DELETING(3),
    CREATING_FOLDER(4),
    WAIT_UPLOADING(6),
    UPLOADING_ERROR(7),
    DOWNLOADED(9),
    CREATING_FOLDER_ERROR(10),
    DELETING_ERROR(11),
    MOVE_RENAME(12),
    PREPARE_UPLOADING(14),
    COMPLETE_UPLOAD(15),
    UPLOADING_CANCEL(16),
    DOWNLOADING(17),
    DOWNLOADING_ERROR(18),
    WAIT_DOWNLOADING(19),
    DOWNLOADING_CANCELED(20);

    val isNewOrComplete get() = this == NORMAL_NEW || this == COMPLETE_UPLOAD

    fun describe(): String {
        return id.toString() + " " + name
    }

    companion object {

        @JvmStatic
        fun fromId(id: Int): FileState {
            // Scans every constant in order; an id with no matching constant, such as 1, throws
            // instead of returning null.
            return values().firstOrNull {
                it.id == id
            } ?: throw IllegalArgumentException("Cannot find FileState for given id. Id: $id")
        }
    }
}
