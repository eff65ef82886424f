/*
 * Streams PDF data from the Ovidius API into local files and publishes progress and final state to
 * a MutableStateFlow supplied by the caller. loadFile posts a view request by name, and
 * loadAttachOrLocal uploads a local file and keeps the body the server returns. Both create a
 * target directory and then hand the body to saveFile. saveFile copies the body in 8 KiB chunks
 * and updates the progress text, then records the download in the repository. It then switches the
 * state to a named item and calls the cleanup callback with the sha1.
 */
package ru.pelraro.cloud.utils.ovidius

import android.content.Context
import android.text.format.Formatter
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import ru.pelraro.cloud.R
import ru.pelraro.cloud.data.providers.publicFilesDir
import team.vk.cloud.core.arch.provider.Provider

class FileDownloader(
    private val context: Context,
    private val client: Provider<OvidiusApi>
) {
    private fun ensureDirectory(path: String) {
        val f = File(path)
        if (!f.exists()) f.mkdirs()
    }

    /**
     * Takes the first locale of the current configuration as the one that decides size formatting.
     */
    private fun getLocale(context: Context) = context.resources.configuration.locales[0]

    private fun formatFileSize(totalBytes: Long, context: Context): String =
        Formatter.formatShortFileSize(context, totalBytes)

    // Builds "<done> <label> <total>" with upper-case size units, Cyrillic 'Б' for the Russian locale
    private fun formatProgress(progressBytes: Long, totalSize: Long, context: Context): String {
        val res = formatFileSize(progressBytes, context) + " " +
            context.getString(R.string.ovidius_progress) + " " +
            formatFileSize(totalSize, context)
        // Upper-cases k and m anywhere in the text, so "1.2 kB" becomes "1.2 KB".
        val replaced = res.map {
            val v: Char = when (it) {
                'k' -> 'K'
                'm' -> 'M'
                else -> it
            }
            v
        }.joinToString("")
        val locale = getLocale(context)
        // Matches any Russian locale by language, with or without a country such as ru-RU.
        val replacedMap =
            if (locale.language == Locale("ru").language) replaced.map { if (it == 'B') 'Б' else it }.joinToString("") else replaced
        return replacedMap
    }

    private suspend fun saveFile(
        destinationFile: File,
        response: ResponseBody?,
        idAndLocalPath: String,
        uiName: String,
        sha1: String,
        extension: String,
        isAttachOrLocal: Boolean,
        viewState: MutableStateFlow<OvidiusFileItem>,
        repository: DownloadedFileRepository,
        clearDownloadingMetaData: ((sha1: String) -> Unit)
    ) {
        // The output stream is opened before the body is checked, so a null body or null byte
        // stream still leaves an empty file at the destination and publishes no state.
        destinationFile.outputStream().use { outputStream ->
            response?.let {
                val inputStream = it.byteStream() ?: return
                inputStream.use {
                    val chunkSize = 8 * 1024
                    val buffer = ByteArray(chunkSize)
                    // contentLength() is -1 when the server sends no length; the counted bytes
                    // are then shown as the total instead.
                    val totalSize = response.contentLength()
                    var sumRead = 0L
                    // Reads one chunk ahead: the next read happens before the progress update, and
                    // the loop ends when read returns -1 at end of stream.
                    var read = inputStream.read(buffer)
                    while (read >= 0) {
                        outputStream.write(buffer, 0, read)
                        val nextRead = inputStream.read(buffer)
                        sumRead += read
                        // Emits a new progress item after each chunk; for example, three full
                        // chunks give sumRead 24576, shown against totalSize or, with no length,
                        // against itself.
                        viewState.value =
                            OvidiusFileItem.ProgressItem(
                                formatProgress(
                                    sumRead,
                                    if (totalSize < 0) sumRead else totalSize,
                                    context
                                ), sha1
                            )
                        read = nextRead
                    }
                    // Flushes before marking, so the repository entry is written only after every
                    // byte has been handed to the stream.
                    outputStream.flush()
                    // Records the file as downloaded using the bytes actually counted.
                    markDownloaded(idAndLocalPath, sha1, sumRead, repository)
                    // A final item showing sumRead of sumRead shows completion even when the
                    // length was unknown or different, before the state becomes the named file
                    // item.
                    viewState.value =
                        OvidiusFileItem.ProgressItem(
                            formatProgress(
                                sumRead,
                                sumRead,
                                context
                            ), sha1
                        )
                    viewState.value =
                        OvidiusFileItem.NamedFileItem(
                            uiName,
                            idAndLocalPath,
                            extension,
                            sha1,
                            isAttachOrLocal
                        )
                    // Runs last, so the caller's metadata for this sha1 is cleared only after a
                    // completed copy; exceptions and a null body skip it.
                    clearDownloadingMetaData(sha1)
                }
            }
        }
    }

    /**
     * Writes the download record through the repository, with the flag always set to true.
     */
    private suspend fun markDownloaded(
        id: String,
        sha1: String,
        size: Long,
        repository: DownloadedFileRepository
    ) {
        repository.insert(id, sha1, true, size)
    }

    /**
     * Uploads the local file under its short name and saves the server's response body to
     * idAndLocalPath as an attach-or-local item.
     */
    suspend fun loadAttachOrLocal(
        idAndLocalPath: String,
        fileNameShort: String,
        sourceFile: File,
        sha1: String,
        repository: DownloadedFileRepository,
        viewState: MutableStateFlow<OvidiusFileItem>,
        clearDownloadingMetaData: ((sha1: String) -> Unit)
    ) {
        val resp = client().uploadFile(fileNameShort, sourceFile.asRequestBody())
        // A null or failed response returns without any state update, unless the error body
        // contains NOT/AUTHORIZED in any letter case, which raises AuthException instead.
        if (resp == null || !resp.isSuccessful) {
            val respBody = resp?.errorBody()?.string()
            if (respBody?.contains("NOT/AUTHORIZED", ignoreCase = true) == true) throw AuthException()
            return
        }
        // Only the attaches folder is created; the body is still written to idAndLocalPath, which
        // is not derived from this folder here.
        ensureDirectory(context.publicFilesDir.path + "/PDF/Attaches")

        val file = File(idAndLocalPath)
        saveFile(
            destinationFile = file,
            response = resp.body(),
            idAndLocalPath = idAndLocalPath,
            uiName = fileNameShort,
            sha1 = sha1,
            extension = sourceFile.extension,
            isAttachOrLocal = true,
            viewState = viewState,
            repository = repository,
            clearDownloadingMetaData = clearDownloadingMetaData
        )
    }

    /**
     * Streams the named PDF into idAndLocalPath; viewPdf returns a non-null body, so an HTTP
     * failure reaches the caller as an exception from the call, not as a null.
     */
    suspend fun loadFile(
        idAndLocalPath: String,
        ovidiusName: String,
        uiName: String,
        sha1: String,
        extension: String,
        viewState: MutableStateFlow<OvidiusFileItem>,
        repository: DownloadedFileRepository,
        clearDownloadingMetaData: ((sha1: String) -> Unit)
    ) {
        ensureDirectory(context.publicFilesDir.path + "/PDF")
        val file = File(idAndLocalPath)
        saveFile(
            destinationFile = file,
            response = client().viewPdf(OvidiusApi.ViewRequestBody(ovidiusName)),
            idAndLocalPath = idAndLocalPath,
            uiName = uiName,
            sha1 = sha1,
            extension = extension,
            isAttachOrLocal = false,
            viewState = viewState,
            repository = repository,
            clearDownloadingMetaData = clearDownloadingMetaData
        )
    }

    companion object {
    }
}
