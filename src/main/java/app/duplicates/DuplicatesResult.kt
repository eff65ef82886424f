/*
 * Holds one group of duplicate files and its lock flag, in two variants that tell whether the
 * files are completely identical or not.
 */
package app.duplicates

import app.duplicates.DuplicatesItem.DuplicateFile

sealed interface DuplicatesResult {
    val isLocked: Boolean
    val files: List<DuplicateFile>

    data class NotCompletelyIdentical(
        override val files: List<DuplicateFile>,
        override val isLocked: Boolean,
    ) : DuplicatesResult {
        companion object
    }

    data class CompletelyIdentical(
        override val files: List<DuplicateFile>,
        override val isLocked: Boolean,
    ) : DuplicatesResult {
        companion object
    }
}
