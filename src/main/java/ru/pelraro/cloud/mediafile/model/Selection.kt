/*
 * Describes actions on selected files: four external actions and two operation shapes. One shape
 * works on a list of keys; the other works on a single key within an item list.
 */
package ru.pelraro.cloud.mediafile.model

import kotlinx.collections.immutable.ImmutableList

object Selection {

    enum class ExternalAction {
        SHARE,
        DOWNLOAD,
        COPY,
        REMOVE,
    }

    sealed interface SelectionOperation2 {
        val action: ExternalAction
        val count: Int
    }

    fun byKeys(
        action: ExternalAction,
        keys: ImmutableList<MediaFile.Key>
    ): ManyFilesOperation {
        // count is taken from keys.size at creation, so it matches the list handed in.
        return StandardManyFilesOperation(action, keys, keys.size)
    }

    sealed class ManyFilesOperation : SelectionOperation2 {
        abstract val keys: ImmutableList<MediaFile.Key>

    }

    fun byItems(
        action: ExternalAction,
        fileList: ImmutableList<GridItem>,
        key: MediaFile.Key
    ): OneFileOperation {
        return StandardOneFileOperation(action, fileList, key)
    }

    sealed class OneFileOperation : SelectionOperation2 {
        abstract val items: ImmutableList<GridItem>
        abstract val key: MediaFile.Key
        /**
         * Fixed at 1, however many items the list holds.
         */
        override val count: Int = 1
    }
}
