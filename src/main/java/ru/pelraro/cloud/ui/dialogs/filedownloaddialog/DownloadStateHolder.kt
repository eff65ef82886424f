package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

/**
 * Holds a value shared between threads.
 */
object DownloadStateHolder {
    /**
     * Volatile makes writes visible across threads, but read-modify-write updates are not atomic.
     */
    @Volatile
    var sharedValue: Long = 0L
}
