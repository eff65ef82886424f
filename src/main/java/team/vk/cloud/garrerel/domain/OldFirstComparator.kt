/*
 * Orders uploaded files by lastModified ascending, oldest first.
 */
package team.vk.cloud.garrerel.domain

import cleanup.UploadedFile

class OldFirstComparator : Comparator<UploadedFile> {
    override fun compare(
        file1: UploadedFile,
        file2: UploadedFile
    ): Int = compareValues(file1.lastModified, file2.lastModified)
}
