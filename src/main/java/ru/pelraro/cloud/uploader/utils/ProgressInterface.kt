/*
 * Callback that receives per-iteration and running amounts, the total size and an integer progress
 * value.
 */
package ru.pelraro.cloud.uploader.utils

interface ProgressInterface {

    fun onProgress(downloadsPerIteration: Long, totalDownloaded: Long, totalSize: Long, progress: Int)

}
