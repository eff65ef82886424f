/*
 * Models which delete dialog, sheet or status the gallery screen shows, as a sealed set of states,
 * so a `when` over them must handle every case; None is the state with no dialog shown.
 */
package ru.pelraro.cloud.mediafile.ui

sealed interface DeleteDialogState {

    data object None : DeleteDialogState

    data object DeleteOptionsDialog : DeleteDialogState

    data object FaceAlbumDeleteSheet : DeleteDialogState

    data object ObjectAlbumDeleteSheet : DeleteDialogState

    sealed interface DeleteStatus : DeleteDialogState {
        data object Error : DeleteStatus

        data object Loader : DeleteStatus

        /**
         * Carries the current file's name and size, plus how many files are processed out of the
         * total.
         */
        data class Progress(
            val currentFileName: String,
            val currentFileSize: Long,
            val processed: Int,
            val total: Int,
        ) : DeleteStatus
    }

    /**
     * Every DeleteCount variant exposes count through this shared property, so it can be read
     * without matching on the variant.
     */
    sealed interface DeleteCount : DeleteDialogState {
        val count: Int

        data class FaceUnlink(
            override val count: Int,
        ) : DeleteCount

        data class ObjectUnlink(
            override val count: Int,
        ) : DeleteCount

        data class DeleteSelection(
            override val count: Int,
        ) : DeleteCount

        data class DeleteSelectionFromAlbum(
            override val count: Int,
        ) : DeleteCount
    }

    data object MoreActionSheet : DeleteDialogState
}
