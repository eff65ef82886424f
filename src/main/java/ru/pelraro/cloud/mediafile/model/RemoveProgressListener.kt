/*
 * Callback that receives RemoveFileProgress reports, as passed to
 * FileGridDependencies.removeFiles.
 */
package ru.pelraro.cloud.mediafile.model

interface RemoveProgressListener {
    fun onProgress(p: RemoveFileProgress)
}
