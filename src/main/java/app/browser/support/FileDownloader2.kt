/*
 * Writes files into the public Downloads folder in two ways. Base64 content is written directly,
 * through MediaStore on Android Q and later or as a plain file before that. URLs are queued with
 * DownloadManager, and each one gets a PublishSubject stored under its download id.
 * completeDownload later looks up that subject and pushes the result to it. Before anything is
 * written, file names that would resolve outside Downloads are rejected.
 */
package app.browser.support

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File

internal object FileDownloader2 {

    // Загрузки DownloadManager, ожидающие результата, по их id
    private val pendingDownloads = HashMap<Long, PublishSubject<Pair<Boolean, Int>>>()

    /**
     * Throws IllegalStateException when no target can be created or opened. On older Android it
     * throws IllegalArgumentException for names that escape Downloads.
     */
    private fun saveBase64File(context: Context, filename: String, contentBase64: String) {

        val fileUri: Uri? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on, a MediaStore Downloads row is inserted with a relative path instead
                // of writing to a raw path.
                val resolver = context.contentResolver
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
            } else {
                @Suppress("DEPRECATION")
                Uri.fromFile(
                    resolveInDirectory(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ), filename
                    )
                )
            }
        if (fileUri == null) throw IllegalStateException("Can't create file")

        val outputStream = context.contentResolver.openOutputStream(fileUri)

        if (outputStream == null) throw IllegalStateException("Can't open file")
        // Only the text after the last comma is decoded, so a "data:...;base64," prefix is
        // dropped. Input without a comma is decoded whole.
        outputStream.use { stream ->
            val fileBytes = Base64.decode(contentBase64.split(",").last(), Base64.DEFAULT)
            stream.write(fileBytes)
        }
    }

    /**
     * Canonicalises both paths and requires the target to lie strictly inside the directory. For
     * example, with base /sdcard/Download the name "../a.txt" resolves to /sdcard/a.txt and is
     * rejected. An empty name resolves to the base itself, which lacks the trailing separator, so
     * it is rejected too.
     */
    private fun resolveInDirectory(directory: File, filename: String): File {
        val base = directory.canonicalFile
        val target = File(base, filename).canonicalFile
        if (target.parentFile == null || !target.path.startsWith(base.path + File.separator)) {
            throw IllegalArgumentException("Invalid file name")
        }
        return target
    }

    private fun removePending(id: Long) {
        pendingDownloads.remove(id)
    }

    /**
     * The name check runs first, so a bad name gives an error Observable and nothing is queued.
     */
    fun enqueueDownload(context: Context, url: String, filename: String): Observable<Pair<Boolean, Int>> {
        @Suppress("DEPRECATION")
        val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        try {
            resolveInDirectory(downloadsDir, filename)
        } catch (e: IllegalArgumentException) {
            return Observable.error(e)
        }
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri).apply {
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            allowScanningByMediaScanner()
        }

        val observable = PublishSubject.create<Pair<Boolean, Int>>()
        val manager = (context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)

        manager?.let {
            // The id returned by enqueue is the key that completeDownload must later receive.
            val id = it.enqueue(request)
            pendingDownloads[id] = observable
            observable.doFinally { removePending(id) }
        }

        return observable
    }

    /**
     * Removes the entry and emits the result to it once. An unknown or already completed id does
     * nothing.
     */
    fun completeDownload(id: Long, result: Pair<Boolean, Int>) {
        pendingDownloads.remove(id)?.onNext(result)
    }

    /**
     * Deferred: the file is written only on subscription, and any thrown exception reaches the
     * subscriber as onError.
     */
    fun saveBase64(context: Context, base64: String, filename: String): Completable = Completable.fromAction {
        saveBase64File(context, filename, base64)
    }
}
