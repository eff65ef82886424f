/*
 * Models the rows of a duplicates grid: subhead rows that show either a loading placeholder or a
 * finished group with its label, and one file row per duplicate. Subheads carry divider keys and
 * file rows carry file keys, so the grid tells rows apart by key and detects content changes
 * through equals and hashCode.
 */
package app.duplicates

import ru.pelraro.cloud.mediafile.model.DateHeader
import ru.pelraro.cloud.mediafile.model.Divider
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFile
import ru.pelraro.cloud.mediafile.model.MediaFileHash
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.model.NodeId
import ru.pelraro.cloud.mediafile.model.PlainGridItem
import team.vk.cloud.duplicates.impl.internal.data.models.DividerKey
import team.vk.cloud.duplicates.impl.internal.data.models.FileKey

sealed interface DuplicatesItem : GridItem {

    /**
     * Both subhead kinds report the same content type, so only the key and equality tell a loading
     * row from a success row.
     */
    sealed interface DuplicatesSubhead : DuplicatesItem, PlainGridItem {
        override val contentType: String
            get() = DUPLICATES_SUBHEAD_CONTENT_TYPE

        /**
         * Placeholder subhead identified by its position; equals, hashCode and toString are
         * hand-written over index and isLocked, as a data class would generate them.
         */
        class DuplicatesLoading(
            private val index: Int,
            val isLocked: Boolean = false,
        ) : DuplicatesSubhead {
            /**
             * The key ignores isLocked: index 3 gives DividerKey("3") whether locked or not, while
             * equals still treats the two rows as different.
             */
            override val key: Divider.Key = DividerKey(index.toString())
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DuplicatesLoading) return false

                if (index != other.index) return false
                if (isLocked != other.isLocked) return false

                return true
            }

            override fun hashCode(): Int {
                var result = index.hashCode()
                result = 31 * result + isLocked.hashCode()
                return result
            }

            override fun toString(): String {
                return "Loading(index=$index, isLocked=$isLocked)"
            }
        }

        /**
         * As a data class, equality compares id, text, the whole duplicates group and the lock
         * flag.
         */
        data class DuplicatesSuccess(
            val id: String,
            val text: String,
            val duplicatesGroup: DuplicatesResult,
            val isLocked: Boolean,
        ) : DuplicatesSubhead {
            /**
             * Keyed by id alone, so a row with id "a" keeps its key when its text or group
             * contents change.
             */
            override val key: Divider.Key = DividerKey(id)

            /**
             * Replaces the generated text only to print the short name Success in place of the
             * class name.
             */
            override fun toString(): String {
                return "Success(id=$id, text=$text, duplicatesGroup=$duplicatesGroup, isLocked=$isLocked)"
            }
        }

        companion object {
            const val DUPLICATES_SUBHEAD_CONTENT_TYPE = "DUPLICATES_SUBHEAD_CONTENT_TYPE"
        }
    }

    class DuplicateFile(
        private val name: String,
        private val nodeId: NodeId,
        val size: Long,
        // последнее изменение
        private val mTime: Long,
        private val awesomeness: Float,
        // группа внутри которой дубликат
        val groupId: String,
        // лучший в группе
        val isBestDuplicate: Boolean,
        val isLocked: Boolean,
    ) : DuplicatesItem, MediaFileItem {

        // MediaFileItem declares these as functions, so the values are kept in private vals.
        override fun getName(): String = name

        override fun getNodeId(): NodeId = nodeId

        /**
         * Duplicate rows report no favourite or video state and, below, an empty hash and no date
         * header, whatever the underlying file is.
         */
        override fun isFavourite(): Boolean = false

        override fun isVideo(): Boolean = false
        /**
         * The key combines nodeId and mTime, so the same node with a changed modification time
         * gets a new key.
         */
        override val key: MediaFile.Key = FileKey(nodeId, mTime)

        override fun getSha1(): MediaFileHash = MediaFileHash.empty
        override fun getDateHeader(): DateHeader.DateHeaderItem = DateHeader.none

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DuplicateFile) return false

            if (name != other.name) return false
            if (nodeId != other.nodeId) return false
            if (size != other.size) return false
            if (mTime != other.mTime) return false
            // Floats are compared with compareTo, so NaN equals NaN and 0.0f differs from -0.0f,
            // which agrees with the Float hashCode used below.
            if (awesomeness.compareTo(other.awesomeness) != 0) return false
            if (groupId != other.groupId) return false
            if (isBestDuplicate != other.isBestDuplicate) return false
            if (isLocked != other.isLocked) return false

            return true
        }

        /**
         * Folds every field into the hash with multiplier 31, in the same order as equals, so
         * equal files always hash equally.
         */
        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + nodeId.hashCode()
            result = 31 * result + size.hashCode()
            result = 31 * result + mTime.hashCode()
            result = 31 * result + awesomeness.hashCode()
            result = 31 * result + groupId.hashCode()
            result = 31 * result + isBestDuplicate.hashCode()
            result = 31 * result + isLocked.hashCode()
            return result
        }

        /**
         * Prints all fields, private ones included, under the short name File.
         */
        override fun toString(): String {
            return "File(name=$name, nodeId=$nodeId, size=$size, mTime=$mTime, awesomeness=$awesomeness, " +
                "groupId=$groupId, isBestDuplicate=$isBestDuplicate, isLocked=$isLocked)"
        }
    }
}
