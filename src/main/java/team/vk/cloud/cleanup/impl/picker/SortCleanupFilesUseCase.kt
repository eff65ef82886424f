/*
 * Sorts cleanup media files for the picker by modification date or by size. The work runs on an
 * injected dispatcher and returns a fresh immutable list. sortFiles maps the chosen option to a
 * comparator, sorts, and converts the result. The private comparators carry no state, and each
 * primary comparator is wrapped by a class that settles ties.
 */
package team.vk.cloud.cleanup.impl.picker

import kotlinx.collections.immutable.ImmutableList
import collections.toImmutableList
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.cleanup.media.CleanupMediaFile

internal class SortCleanupFilesUseCase @Inject constructor(
    private val defaultDispatcher: CoroutineDispatcher,
) {
    suspend fun sortFiles(
        files: ImmutableList<CleanupMediaFile>,
        option: CleanupPickerContract.SortOption,
    ): ImmutableList<CleanupMediaFile> =
        withContext(defaultDispatcher) {
            // sortedWith builds a new list using a stable sort, so the input list is left as it
            // was.
            files.sortedWith(comparatorFor(option)).toImmutableList()
        }

    // Every order falls back to the media id when the primary key is equal.
    private fun comparatorFor(
        option: CleanupPickerContract.SortOption,
    ): Comparator<CleanupMediaFile> =
        when (option) {
            CleanupPickerContract.SortOption.NEW_FIRST -> {
                // Files modified at 200 and 100 come out as 200, 100. Two files both at 100 with
                // ids 7 and 3 come out as 3, 7, since the id tie-break stays ascending.
                NewestFirstThenByKeyComparator(NewestFirstComparator())
            }

            CleanupPickerContract.SortOption.OLD_FIRST -> {
                OldestFirstThenByKeyComparator(OldestFirstComparator())
            }

            CleanupPickerContract.SortOption.HEAVY_FIRST -> {
                LargestFirstThenByKeyComparator(LargestFirstComparator())
            }
        }

    private class OldestFirstComparator : Comparator<CleanupMediaFile> {
        override fun compare(o: CleanupMediaFile, o1: CleanupMediaFile): Int =
            compareValues(o.lastModified, o1.lastModified)
    }

    private class NewestFirstComparator : Comparator<CleanupMediaFile> {
        /**
         * The arguments are swapped compared with OldestFirstComparator, which turns ascending
         * dates into descending ones.
         */
        override fun compare(o: CleanupMediaFile, o1: CleanupMediaFile): Int =
            compareValues(o1.lastModified, o.lastModified)
    }

    private class LargestFirstComparator : Comparator<CleanupMediaFile> {
        /**
         * Swapped arguments put the larger size first, so a 5000-byte file sorts ahead of a
         * 200-byte one.
         */
        override fun compare(o: CleanupMediaFile, o1: CleanupMediaFile): Int =
            compareValues(o1.sizeBytes, o.sizeBytes)
    }

    private class OldestFirstThenByKeyComparator(
        private val comparator: Comparator<CleanupMediaFile>,
    ) : Comparator<CleanupMediaFile> {
        override fun compare(o: CleanupMediaFile, o1: CleanupMediaFile): Int {
            val compare = comparator.compare(o, o1)
            if (compare != 0)
                return compare
            // Zero from the primary comparator means equal keys, and only then does the media id
            // decide.
            return compareValues(o.mediaId, o1.mediaId)
        }
    }

    private class NewestFirstThenByKeyComparator(
        private val comparator: Comparator<CleanupMediaFile>,
    ) : Comparator<CleanupMediaFile> {
        override fun compare(o: CleanupMediaFile, o1: CleanupMediaFile): Int {
            val compare = comparator.compare(o, o1)
            if (compare != 0)
                return compare
            return compareValues(o.mediaId, o1.mediaId)
        }
    }

    private class LargestFirstThenByKeyComparator(
        private val comparator: Comparator<CleanupMediaFile>,
    ) : Comparator<CleanupMediaFile> {
        override fun compare(o: CleanupMediaFile, o1: CleanupMediaFile): Int {
            val compare = comparator.compare(o, o1)
            if (compare != 0)
                return compare
            return compareValues(o.mediaId, o1.mediaId)
        }
    }
}
