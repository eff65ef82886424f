/*
 * Opens documents as PDF copies and reports progress through a StateFlow and a single-delivery
 * live event. onClick and onProcessFile build a PDF path under the public files directory and look
 * it up in the repository. They then publish either a ready item or a full item that still needs
 * loading. onDownload and onDownloadAttachOrLocal run the downloader inside one supervised scope,
 * each with a handler that turns failures into status items, while rotating phrases fill the wait.
 * Loading ids, phrase jobs and phrase indexes are keyed by the sha1 string and are cleared per
 * file or all at once.
 */
package ru.pelraro.cloud.utils.ovidius

import android.content.Context
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ru.pelraro.cloud.R
import ru.pelraro.cloud.data.providers.publicFilesDir
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.viewer.extensions.filterMatchingItems
import ru.pelraro.cloud.ui.viewer.extensions.hasAnyMatch
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import vk.team.cloud.logger.facade.CloudLogger

class OvidiusStateHolder(
    private val context: Context,
    private val repository: DownloadedFileRepository,
    private val downloader: FileDownloader,
    private val viewerConfigProvider: ViewerConfigProvider,
    coroutineScope: CoroutineScope
) {
    /**
     * Every coroutine launched in scope is a child of this job, so clearAll can cancel them with
     * cancelChildren and the scope stays usable afterwards; as a supervisor, one failed child does
     * not cancel its siblings.
     */
    private val _supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(coroutineScope.coroutineContext + _supervisorJob)
    /**
     * Starts with an empty-hash item, the same value clearState restores.
     */
    private val _state = MutableStateFlow<OvidiusFileItem>(OvidiusFileItem.HashOnlyItem(""))
    val state = _state.asStateFlow()

    /**
     * Sha1 strings with a download in progress; onDownload checks this list so a repeated call for
     * the same id starts nothing until removeFromCaches frees it.
     */
    private val _loadingFileIds = ArrayList<String>()
    /**
     * Last phrase index shown per id; it is written from the IO phrase job and read by callers,
     * hence every access is synchronized on the map.
     */
    private val _phraseIndexes = LinkedHashMap<String, Int>()
    private val _phraseChangeJobs = LinkedHashMap<String, Job>()
    /**
     * Receives the items from publishState as one-off events; reportError and the phrase job
     * update only _state.
     */
    val liveState = SingleLiveEvent<OvidiusFileItem>()

    companion object {
        private val phraseResIds = listOf(
            R.string.ovi_step1,
            R.string.ovi_step2,
            R.string.ovi_step3
        )
        // Shared by all instances; the first onClick or onProcessFile sets it from its context,
        // and nothing here resets it.
        private var pdfDir: String? = null

        // Returns an empty string until pdfDir has been set.
        fun getPdfDir() = pdfDir ?: ""

        fun getPhraseResIds() = phraseResIds
    }

    /**
     * Example: id "docs/report.docx", extension "docx", no folder gives publicFilesDir +
     * "/PDF/docs/report_docx.pdf"; with "/Attaches" it becomes
     * "/PDF/Attaches/docs/report_docx.pdf".
     */
    fun buildPdfPath(id: String, context: Context, extension: String, additionalFolder: String = ""): String {
        return makePdfFileName(id, extension)
            .let { path -> context.publicFilesDir.path + "/PDF" +
                    additionalFolder + File.separator + path }
    }

    /**
     * Only a trailing ".ext" is removed, so "report" with "docx" also yields "report_docx.pdf".
     */
    private fun makePdfFileName(path: String, extension: String): String {
        return path.removeSuffix(".$extension") + "_$extension.pdf"
    }

    private fun reportError(
        logText: String,
        error: OvidiusFileItem.OvidiusStatusItem
    ) {
        reportPacket(ReportDsl.namedWithParams(logText))
        CloudLogger.logDebug(
            tag = "OVIDIUS_OPEN_HELPER".javaClass,
            isAlways = true
        ) { logText }

        _state.value = error
    }

    /**
     * The cached copy counts only if a record exists, its file is on disk, it is marked as loaded,
     * and its stored hash equals the sha1 bytes decoded as a string with the default charset.
     */
    private fun isCachedFileValid(file: DownloadedFile?, sha1: ByteArray): Boolean {
        return file != null
                && File(file.pathInCloud).exists()
                && file.wasLoad
                && file.sha1 == String(sha1)
    }

    /**
     * Builds a media item with only name and size set and asks the viewer config for matching
     * entries; the file counts as too large when none of them matches.
     */
    private suspend fun isTooLargeFile(fileNameShort: String, fileSize: Long): Boolean {
        val viewerConfig = viewerConfigProvider.loadConfig()
        val cloudMediaItem = CloudMediaItem(fileNameShort, "", 0, null, 0, fileSize)
        return !viewerConfig.filterMatchingItems(cloudMediaItem).hasAnyMatch(cloudMediaItem)
    }

    private suspend fun loadFileOrGetFromCache(
        transformedAbsolutePath: String,
        sha1: ByteArray,
        extension: String,
        uiName: String,
        ovidiusName: String,
        fileInfo: CharSequence?,
        file: CloudFile,
        isAttachOrLocal: Boolean
    ) {
        // Repository lookup keyed by the full PDF path, run on the IO dispatcher.
        val docFile = getDocFile(transformedAbsolutePath, repository)
        if (isCachedFileValid(docFile, sha1)) {
            reportPacket(ReportDsl.namedWithParams("on_ovidius_already_exist_$extension"))
            CloudLogger.logDebug(
                tag = "OVIDIUS_OPEN_HELPER".javaClass,
                isAlways = true
            ) { "on_ovidius_already_exist_$extension" }

            // Cache hit: the item points straight at the existing PDF and carries no CloudFile.
            val item = OvidiusFileItem.NamedFileItem(
                uiName = uiName,
                pathForOpen = transformedAbsolutePath,
                realExtension = extension,
                sha1 = String(sha1),
                isAttachOrLocal = isAttachOrLocal
            )
            publishState(item)
        } else {
            // Cache miss: the item keeps the CloudFile, Ovidius name and file info needed for a
            // later load.
            val item = OvidiusFileItem.FullFileItem(
                pathForOpen = transformedAbsolutePath,
                uiName = uiName,
                ovidiusName = ovidiusName,
                fileInfo = fileInfo,
                file = file,
                extension = extension,
                sha1 = String(sha1),
                isAttachOrLocal = isAttachOrLocal
            )
            publishState(item)
        }
    }

    private fun publishState(result: OvidiusFileItem) {
        // The StateFlow drops a value equal to the current one, while the live event still posts
        // it.
        _state.value = result
        liveState.postValue(result)
    }

    // Shows the next loading phrase every 10 seconds while the file is being loaded
    private fun startChangePhrases(loadingFile: String) {
        _phraseChangeJobs[loadingFile] = scope.launch(Dispatchers.IO) {
            // With three phrases, index 0 appears after 10 s, 1 after 20 s and 2 after 30 s; then
            // the job ends and index 2 stays until removeFromCaches.
            for (i in getPhraseResIds().indices) {
                delay(10 * 1000)
                synchronized(_phraseIndexes) { _phraseIndexes[loadingFile] = i }
                _state.value = OvidiusFileItem.FakeTextItem(getPhraseResIds()[i], loadingFile)
            }
        }
    }

    /**
     * Undoes onDownload's bookkeeping for one id: frees it for a new download, cancels its phrase
     * job and drops its phrase index.
     */
    private fun removeFromCaches(loadingFile: String) {
        _loadingFileIds.remove(loadingFile)
        _phraseChangeJobs.remove(loadingFile)?.cancel()
        synchronized(_phraseIndexes) { _phraseIndexes.remove(loadingFile) }
    }

    /**
     * Cancels every running load and phrase job, and clears the _phraseIndexes and
     * _phraseChangeJobs entries.
     */
    private fun clearAll() {
        _loadingFileIds.clear()
        _supervisorJob.cancelChildren()
        _phraseChangeJobs.clear()
        synchronized(_phraseIndexes) { _phraseIndexes.clear() }
    }

    private fun clearRepository() {
        repository.deleteAll()
    }

    private suspend fun getDocFile(fulPath: String, repository: DownloadedFileRepository): DownloadedFile? {
        // await rethrows any repository exception into the calling coroutine.
        return scope.async(Dispatchers.IO) { repository.findById(fulPath) }.await()
    }

    /**
     * Installed on each launch in onDownload and onDownloadAttachOrLocal; as root coroutines of
     * scope, their uncaught exceptions land here. It clears the id's caches first, then maps the
     * failure type to a report name and a status item written to state.
     */
    private inner class ErrorHandler(
        private val fileId: String,
        private val extension: String
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            removeFromCaches(fileId)
            // SocketTimeoutException and UnknownHostException are IOExceptions, so their branch
            // must stay before the IOException branch to get the timeout report.
            when (exception) {
                is SocketTimeoutException, is UnknownHostException -> {
                    reportError(
                        "on_ovidius_load_fail_timeout_$extension",
                        OvidiusFileItem.OvidiusStatusItem.StatusFailed(fileId)
                    )
                }

                is HttpException -> {
                    reportError(
                        "on_ovidius_load_fail_network_http_error_$extension",
                        OvidiusFileItem.OvidiusStatusItem.StatusPending(fileId)
                    )
                }

                is IOException -> {
                    reportError(
                        "on_ovidius_load_fail_$extension",
                        OvidiusFileItem.OvidiusStatusItem.StatusPending(fileId)
                    )
                }

                is AuthException -> {
                    reportError(
                        "on_ovidius_need_auth_$extension",
                        OvidiusFileItem.OvidiusStatusItem.StatusLoaded(fileId)
                    )
                }

                else -> {
                    reportError(
                        "on_ovidius_load_fail_common_$extension",
                        OvidiusFileItem.OvidiusStatusItem.StatusPending(fileId)
                    )
                }
            }
        }
    }

    fun onClick(
        idForDb: String,
        ovidiusName: String,
        sha1: ByteArray,
        uiName: String,
        extension: String,
        context: Context,
        fileInfo: CharSequence?,
        file: CloudFile
    ) {
        // Records the shared PDF directory from this call's context only the first time.
        if (pdfDir == null) {
            pdfDir = context.publicFilesDir.path + "/PDF"
        }
        scope.launch {
            reportPacket(ReportDsl.namedWithParams("on_ovidius_click_$extension"))
            CloudLogger.logDebug(
                tag = "OVIDIUS_OPEN_HELPER".javaClass,
                isAlways = true
            ) { "on_ovidius_click_$extension" }

            // Uses the top "PDF" folder and marks the item as neither attached nor local.
            loadFileOrGetFromCache(buildPdfPath(idForDb, context, extension),
                sha1,
                extension,
                uiName,
                ovidiusName,
                fileInfo, file, false)
        }
    }

    fun onDownload(
        idAndLocalPath: String,
        ovidiusName: String,
        uiName: String,
        sha1: String,
        extension: String
    ) {
        // The handler is keyed by sha1, the same key used for loading ids and phrases.
        scope.launch(createExceptionHandler(sha1, extension)) {
            if (!_loadingFileIds.contains(sha1)) {
                _loadingFileIds.add(sha1)
                startChangePhrases(sha1)
                reportPacket(ReportDsl.namedWithParams("on_ovidius_load_start_$extension"))
                CloudLogger.logDebug(
                    tag = "OVIDIUS_OPEN_HELPER".javaClass,
                    isAlways = true
                ) { "on_ovidius_load_start_$extension" }
                // The downloader writes into _state directly and gets a callback that clears the
                // caches for the id it passes back.
                downloader.loadFile(
                    idAndLocalPath, ovidiusName, uiName,
                    sha1, extension, _state, repository
                ) { fileId ->
                    removeFromCaches(fileId)
                }
            }
        }
    }

    private fun createExceptionHandler(fileId: String, extension: String) : CoroutineExceptionHandler {
        return ErrorHandler(fileId, extension)
    }

    fun onDownloadAttachOrLocal(
        idAndLocalPath: String,
        fileNameShort: String,
        extension: String,
        sha1: String,
        sourceFilePath: String
    ) {
        scope.launch(createExceptionHandler(sha1, extension)) {
            val file = File(sourceFilePath)
            // File.length() returns 0 for a missing source file, so then only the name decides.
            if (!isTooLargeFile(fileNameShort, file.length())) {
                downloader.loadAttachOrLocal(
                    idAndLocalPath,
                    fileNameShort,
                    file,
                    sha1,
                    repository,
                    _state
                ) { fileId ->
                    removeFromCaches(fileId)
                }
            } else {
                // Too large: a cancelled status is published, then every running job in scope is
                // cancelled, including downloads and phrase jobs of other files.
                publishState(OvidiusFileItem.OvidiusStatusItem.StatusCancelled(sha1))
                clearAll()
            }
        }
    }

    fun onProcessFile(
        idForDb: String,
        ovidiusName: String,
        sha1: ByteArray,
        extension: String,
        fileInfo: CharSequence?,
        file: CloudFile
    ) {
        if (pdfDir == null) {
            pdfDir = context.publicFilesDir.path + "/PDF"
        }
        scope.launch {
            reportPacket(ReportDsl.namedWithParams("on_ovidius_click_$extension"))
            CloudLogger.logDebug(
                tag = "OVIDIUS_OPEN_HELPER".javaClass,
                isAlways = true
            ) { "on_ovidius_click_$extension" }

            // Unlike onClick, the path goes under "/Attaches" and is built with the constructor
            // context, ovidiusName doubles as the UI name, and the item is marked as attached or
            // local.
            loadFileOrGetFromCache(
                buildPdfPath(idForDb, context, extension, "/Attaches"),
                sha1,
                extension,
                ovidiusName,
                ovidiusName,
                fileInfo, file, true
            )
        }
    }

    fun clearState() {
        _state.value = OvidiusFileItem.HashOnlyItem("")
    }

    fun updateStateForFile(sha1: String) {
        // Re-emits the phrase already shown for this id; during the first 10 s of a load no index
        // exists yet, so a plain hash item is shown.
        val phraseIndex = synchronized(_phraseIndexes) { _phraseIndexes[sha1] }
        phraseIndex?.let {
            _state.value = OvidiusFileItem.FakeTextItem(getPhraseResIds()[it], sha1)
            return
        }
        _state.value = OvidiusFileItem.HashOnlyItem(sha1)
    }

    /**
     * Cancels all work first, then deletes every repository record, so later cache checks miss.
     */
    fun reset() {
        clearAll()
        clearRepository()
    }
    /**
     * Returns -1 when no phrase has been shown for sha1 yet or its caches were cleared.
     */
    fun getPhraseIndex(sha1: String) = synchronized(_phraseIndexes) { _phraseIndexes[sha1] } ?: -1
}
