/*
 * Orders uploaded files by lastModified descending, newest first, by swapping the compareValues
 * arguments.
 */
package team.vk.cloud.garrerel.domain

import cleanup.UploadedFile

class NewFirstComparator : Comparator<UploadedFile> {
    override fun compare(
        file1: UploadedFile,
        file2: UploadedFile
    ): Int= compareValues(file2.lastModified, file1.lastModified)
}
