/*
 * Wraps a download failure with its error category and retry flag.
 */
package ru.pelraro.cloud.service.longrunning.downloading.single

internal class DownloadingException(
    override val cause: Throwable,
    val description: DownloadingTask.DownloadingErrors,
    val canRetry: Boolean,
) : Exception()
