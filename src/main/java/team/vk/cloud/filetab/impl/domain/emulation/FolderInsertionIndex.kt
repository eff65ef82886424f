/*
 * Chooses where the emulated folder goes among the folders at the head of a listing, using binary
 * searches that assume folders come before files and follow the listing's sort.
 * countLeadingFolders finds the folder count, then findInsertIndex searches only that prefix. The
 * result is therefore always between 0 and the folder count and never lands among files.
 */
package team.vk.cloud.filetab.impl.domain.emulation

import app.filetab2.CloudNodeList
import app.filetab2.FolderItem as Folder
import app.filetab2.VisualFolder
import team.vk.cloud.filetab.api.domain.model.FileSort

internal object FolderInsertionIndex {

    fun findInsertIndex(list: CloudNodeList, injected: VisualFolder): Int {
        val folderCount = countLeadingFolders(list)

        // The cast holds only for indices below folderCount, which every search keeps to.
        fun nameOf(index: Int): String = (list[index] as Folder).name

        fun compareNames(a: String, b: String): Int = a.compareTo(b)

        return when (list.fileSort) {
            // Lower bound: the first folder whose name is not below the injected name, by
            // case-sensitive compareTo. Example: folders A, C, E with name D give mid 1 (C is
            // below D, so lo becomes 2), then mid 2 (E is not below D, so hi becomes 2), and the
            // result is 2.
            FileSort.NAME_ASC -> {
                var lo = 0
                var hi = folderCount
                while (lo < hi) {
                    val mid = (lo + hi) / 2
                    val cmp = compareNames(nameOf(mid), injected.name)
                    if (cmp < 0) lo = mid + 1 else hi = mid
                }
                lo
            }

            // Mirror of NAME_ASC for descending order: the first folder whose name is not above
            // the injected name.
            FileSort.NAME_DESC -> {
                var lo = 0
                var hi = folderCount
                while (lo < hi) {
                    val mid = (lo + hi) / 2
                    val cmp = compareNames(nameOf(mid), injected.name)
                    if (cmp > 0) lo = mid + 1 else hi = mid
                }
                lo
            }

            // Both date orders run the same name lower bound as NAME_ASC and read no dates.
            FileSort.DATE_ASC -> {
                var lo = 0
                var hi = folderCount
                while (lo < hi) {
                    val mid = (lo + hi) / 2
                    val cmp = compareNames(nameOf(mid), injected.name)
                    if (cmp >= 0) {
                        hi = mid
                    } else {
                        lo = mid + 1
                    }
                }
                lo
            }

            FileSort.DATE_DESC -> {
                var lo = 0
                var hi = folderCount
                while (lo < hi) {
                    val mid = (lo + hi) / 2
                    val cmp = compareNames(nameOf(mid), injected.name)
                    if (cmp >= 0) {
                        hi = mid
                    } else {
                        lo = mid + 1
                    }
                }
                lo
            }

            FileSort.SIZE_ASC -> {
                var lo = 0
                var hi = folderCount
                while (lo < hi) {
                    val mid = (lo + hi) / 2
                    if (list[mid].size >= injected.size) hi = mid else lo = mid + 1
                }
                lo
            }

            // Finds the first folder no larger than the injected size, which keeps descending
            // sizes in order.
            FileSort.SIZE_DESC -> {
                var lo = 0
                var hi = folderCount
                while (lo < hi) {
                    val mid = (lo + hi) / 2
                    if (list[mid].size <= injected.size) hi = mid else lo = mid + 1
                }
                lo
            }
        }
    }

    /** Binary search for the boundary between folders and files. */
    fun countLeadingFolders(list: CloudNodeList): Int {
        // For example, folder, folder, file gives 2, and an empty list gives 0.
        var lo = 0
        var hi = list.size
        while (lo < hi) {
            val mid = (lo + hi) / 2
            if (list[mid] is Folder) lo = mid + 1 else hi = mid
        }
        return lo
    }

}
