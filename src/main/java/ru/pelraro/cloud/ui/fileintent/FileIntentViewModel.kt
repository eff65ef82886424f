/*
 * Handles a request to open an external file by first screening its URI, then copying the file
 * into app storage and either opening the copy directly or passing it to the Ovidius state holder,
 * whose results are relayed as effects. handleEvent runs isUriSafe, and dispatchOpen picks a path
 * by MIME type under a flag that lets one request through. Both paths set Loading, copy the file
 * on the I/O dispatcher through LocalFileLoader, and set Failed when the copy returns null. The
 * Ovidius path also requires an authorized user. It then sends the copied path, clears the holder,
 * subscribes to its state, and finally hashes the copy and submits it.
 */
package ru.pelraro.cloud.ui.fileintent

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.pelraro.cloud.library.utils.init.ThreadRegistry
import ru.pelraro.cloud.models.item.LocalFileMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.mimeToCode
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.ovidius.OvidiusFileItem
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import vk.team.cloud.logger.facade.CloudLogger2
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.util.Date

class FileIntentViewModel @Inject constructor(
    private val localFileLoader: LocalFileLoader,
    private val ovidiusStateHolderProvider: Provider<OvidiusStateHolder>,
    @ApplicationContext private val context: Context,
) : BaseViewModel<FileIntentState, FileIntentEvent, FileIntentEffect>() {

    /**
     * Set by dispatchOpen on the first accepted request so later requests are ignored; only the
     * unauthorized branch sets it back to false.
     */
    private var processing = false

    override fun buildInitialState(): FileIntentState = FileIntentState.Idle

    override suspend fun handleEvent(event: FileIntentEvent) {
        when (event) {
            is FileIntentEvent.OpenFileRequest -> {
                // Rejected URIs end handling here with UnsafeUri before the processing flag is
                // touched, so they never block a later request.
                if (!isUriSafe(event.filePath)) {
                    CloudLogger2.info(TAG) { "handleEvent: URI failed safety check, finishing" }
                    sendEffect(FileIntentEffect.UnsafeUri)
                    return
                }
                dispatchOpen(event)
            }
        }
    }

    /**
     * Accepts every content URI, and a file URI only when its canonical path lies outside the
     * app's data directory; a parse error, a missing path, an IOException while canonicalising, or
     * any other or absent scheme gives false.
     */
    private fun isUriSafe(uriString: String): Boolean {
        val uri = try {
            Uri.parse(uriString)
        } catch (_: Exception) {
            return false
        }
        return when (uri.scheme?.lowercase()) {
            "content" -> true
            "file" -> {
                val rawPath = uri.path ?: return false
                try {
                    // Both sides are canonicalised first, so a path with .. segments or links is
                    // compared by where it actually ends up.
                    val canonical = java.io.File(rawPath).canonicalPath
                    val canonicalDataDir = java.io.File(context.applicationInfo.dataDir).canonicalPath
                    // Plain string prefix test: with data dir /data/user/0/app,
                    // /data/user/0/app/files/a.pdf counts as inside and is rejected, while
                    // /sdcard/a.pdf passes.
                    val insideApp = canonical.startsWith(canonicalDataDir)
                    if (insideApp) {
                        CloudLogger2.info(TAG) { "isUriSafe: file URI points inside app private dir, reject: $canonical" }
                    }
                    !insideApp
                } catch (_: IOException) {
                    false
                }
            }
            else -> false
        }
    }

    private fun dispatchOpen(event: FileIntentEvent.OpenFileRequest) {
        // A second request while one is in flight, or after an authorized one has started, returns
        // silently with no effect or state change.
        if (processing) return
        processing = true
        // An exact, case-sensitive match against the four Office types selects the Ovidius path;
        // every other type, PDF included, is opened as a plain copied file.
        if (isSupportedMimeType(event.mimeType)) {
            processOvidiusFile(event)
        } else {
            processFile(event)
        }
    }

    private fun processOvidiusFile(event: FileIntentEvent.OpenFileRequest) {
        CloudLogger2.info(TAG) { "start processOvidiusFile; event = $event" }
        // Authorization is checked before any copying; an unauthorized user gets the Unauthorized
        // effect, and the flag is cleared so the request can be retried.
        if (Preferences.getInstance().isUserAuthorized()) {
            CloudLogger2.info(TAG) { "user is authorized" }
            updateState { FileIntentState.Loading }
            viewModelScope.launch(ThreadRegistry.ioDispatcher) {
                val mediaItem = loadLocalFile(event)
                if (mediaItem != null) {
                    // The local path is sent before the upload starts, and uploadOvidiusFile then
                    // runs inside this I/O coroutine, so its file hashing also happens on the I/O
                    // dispatcher.
                    sendEffect(FileIntentEffect.FilePathReady(path = mediaItem.fullPath))
                    uploadOvidiusFile(mediaItem)
                } else {
                    updateState { FileIntentState.Failed }
                }
            }
        } else {
            CloudLogger2.info(TAG) { "user is unauthorized" }
            sendEffect(FileIntentEffect.Unauthorized)
            processing = false
        }
    }

    private fun uploadOvidiusFile(mediaItem: LocalFileMediaItem) {
        // The holder is cleared before the collector below is launched and before the new file is
        // submitted.
        ovidiusStateHolderProvider().clearState()

        viewModelScope.launch(ThreadRegistry.ioDispatcher) {
            // This collection lives in viewModelScope and keeps relaying holder updates until that
            // scope is cancelled; variants other than the two handled here are ignored.
            ovidiusStateHolderProvider.get().state.collect { item ->
                when (item) {
                    is OvidiusFileItem.FullFileItem -> {
                        sendEffect(FileIntentEffect.DocResultReady(item))
                    }

                    is OvidiusFileItem.NamedFileItem -> {
                        // The file at pathForOpen is wrapped with its current size and
                        // modification time and is always given the PDF kind code, or 0 when the
                        // map lacks that type; realExtension becomes the analytics extension.
                        val path = item.pathForOpen
                        val file = File(path)

                        val mediaItem = LocalFileMediaItem(
                            path,
                            file.name,
                            file.length(),
                            file.lastModified(),
                            mimeToCode["application/pdf"] ?: 0,
                        )

                        sendEffect(
                            FileIntentEffect.FileOpened(
                                mediaItem,
                                item.realExtension
                            )
                        )
                    }

                    else -> Unit
                }
            }
        }

        val file = File(mediaItem.fullPath)

        // Only the name, size and SHA-1 come from the copied file; the id, timestamp and folder
        // are fixed values built here.
        val cloudFile = CloudFile(
            0,
            mediaItem.name,
            Date(),
            CloudFolder(""),
            UInteger64(file.length()),
            computeSha1(file)
        )

        ovidiusStateHolderProvider().onProcessFile(
            cloudFile.name,
            cloudFile.name,
            cloudFile.sha1,
            cloudFile.fileExtension,
            "",
            cloudFile
        )
    }

    private fun processFile(event: FileIntentEvent.OpenFileRequest) {
        CloudLogger2.info(TAG) { "start processFile; event = $event" }
        // Non-Office types skip the authorization check, and the copy is opened with the default
        // analytics extension.
        updateState { FileIntentState.Loading }
        viewModelScope.launch(ThreadRegistry.ioDispatcher) {
            val mediaItem = loadLocalFile(event)
            if (mediaItem != null) {
                sendEffect(FileIntentEffect.FileOpened(mediaItem))
            } else {
                updateState { FileIntentState.Failed }
            }
        }
    }

    /**
     * Returns null when the loader could not copy the URI, which both callers turn into the Failed
     * state.
     */
    private fun loadLocalFile(event: FileIntentEvent.OpenFileRequest): LocalFileMediaItem? {
        return localFileLoader.loadMediaItem(event.filePath, event.mimeType)
    }

    /**
     * Streams the file through SHA-1 in 8 KB chunks and returns the 20-byte digest; a 20000-byte
     * file is read as 8192, 8192 and 3616 bytes before read returns -1 and the loop ends.
     */
    private fun computeSha1(file: java.io.File): ByteArray {
        val digest = MessageDigest.getInstance("SHA-1")
        java.io.FileInputStream(file).use { fileStream ->

            val buffer = ByteArray(8192)
            var read = 0

            while (read != -1) {
                read = fileStream.read(buffer)
                // This guard keeps the final -1 and any zero-length read out of the digest.
                if (read > 0) {
                    digest.update(buffer, 0, read)
                }
            }
        }
        return digest.digest()
    }

    companion object {
        private const val TAG = "FileIntentViewModel"

        /**
         * Standard MIME types for .doc, .docx, .ppt and .pptx; a type string carrying parameters
         * such as a charset suffix would not match this list.
         */
        private val supportedMimeTypes = listOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        )

        private fun isSupportedMimeType(type: String): Boolean {
            return supportedMimeTypes.contains(type)
        }
    }
}
