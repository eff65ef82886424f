/*
 * Orders uploaded files by size, largest first, by swapping the arguments to compareValues.
 */
package team.vk.cloud.garrerel.domain

import cleanup.UploadedFile

class HeavyFirstComparator: Comparator<UploadedFile> {
    override fun compare(
        file1: UploadedFile,
        file2: UploadedFile
    ): Int= compareValues(file2.size, file1.size)
}
