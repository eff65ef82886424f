package team.vk.cloud.garrerel.domain

import cleanup.UploadedFile

/**
 * Calculates total size of a list of [UploadedFile].
 */
class FileSizeCalculator {
  /**
   * Calculates the sum of sizes of every file in [files].
   *
   * @return Total size in bytes.
   */
  fun sumFileSizes(files: List<UploadedFile>): Long {
    // An empty list gives 0; the Long sum can still overflow silently.
    var totalSize = 0L

    files.forEach { file ->
      totalSize += file.size
    }

    return totalSize
  }
}
