/*
 * Shows a download screen for one file in Compose and hands the file to a viewer once it is ready.
 * onCreate reads the intent extras into fields, builds the UI, then asks the OvidiusStateHolder to
 * start the download. The UI collects the holder's state, and parseState maps each OvidiusFileItem
 * to a matching screen: progress text, retryable errors, a size error, an auth launch, or opening
 * the file and finishing. A modal bottom sheet with file info and sharing opens and closes from
 * the header. The extras must be read before updateHolderState runs, because every holder call
 * reads those fields.
 */
package ru.pelraro.cloud.presentation.downloaddoc

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.models.item.LocalFileMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.mediaviewer.main.LocalFileOpener
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.ovidius.OvidiusFileItem
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import strings.stringResource
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingSource
import theme2.AppTheme
import java.io.File
import javax.inject.Inject

class DownloadDocActivity : BaseDownloadDocActivity() {

    companion object {
        /**
         * Builds an intent in attach/local mode: is_attach and is_local are both true and uri is
         * the given path. actual_folder, sort_type and search_filter are not put, so in
         * readIntentExtras actualFolder and searchFilter become null and sortType becomes 0.
         */
        fun createIntent(result: OvidiusFileItem.FullFileItem, path: String?, context: Context) = Intent(context, DownloadDocActivity::class.java).apply {
            putExtra("id", result.pathForOpen)
            putExtra("sha1", result.sha1)
            putExtra("name", result.uiName)
            putExtra("ovidius_name", result.ovidiusName)
            putExtra("fileInfo", result.fileInfo)
            putExtra("file", result.file)
            putExtra("ext", result.extension)
            putExtra("is_attach", true)
            putExtra("uri", path)
            putExtra("is_local", true)
        }
    }

    /**
     * Every field below is set only by readIntentExtras, from the intent extras.
     */
    private var fileId: String? = null
    private var sha1: String? = null
    private var fileName: String? = null
    private var ovidiusName: String? = null
    private var fileInfo: CharSequence? = null
    private var cloudFile: CloudFile? = null
    private var extension: String? = null
    /**
     * actualFolder, sortType and searchFilter are used only in the ImageViewerActivity branch of
     * openFile.
     */
    private var actualFolder: String? = null
    private var sortType: Int? = null
    private var searchFilter: String? = null
    /**
     * Read from the same "ext" key as extension. updateHolderState passes fileExt in the
     * attach/local branch and extension in the download branch.
     */
    private var fileExt: String? = null
    private var isAttach: Boolean = false
    private var isLocal: Boolean = false
    private var uri: String? = null

    /**
     * Chooses which holder download call updateHolderState makes, and hides the header's info
     * button.
     */
    private val isAttachOrLocal: Boolean
        get() = isAttach || isLocal

    @Inject
    lateinit var ovidiusStateHolderProvider: @JvmSuppressWildcards Provider<OvidiusStateHolder>

    @Inject
    lateinit var sharingAnalytics: SharingAnalytics

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var themeProvider: ThemeProvider

    /**
     * Branches on the item's own isAttachOrLocal flag, not on the activity's flag.
     */
    private fun openFile(viewState: OvidiusFileItem.NamedFileItem) {
        if (viewState.isAttachOrLocal) {
            // The remote flag picks the name and size source. When it is on, they come from the
            // file on disk, and File.length() gives 0 for a missing file. When it is off, they
            // come from cloudFile. If cloudFile is null, the result is ("", 0L), and a null name
            // or size inside it falls back to "" or 0 separately.
            val (name, size) = if (remoteParamsProvider.invoke().useLocalFileInfo()) {
                val file = File(viewState.pathForOpen)
                file.name to file.length()
            } else {
                cloudFile?.let { (it.name ?: "") to (it.size?.toLong() ?: 0L) }
                    ?: ("" to 0L)
            }
            LocalFileOpener.open(
                activity = this,
                localFileMediaItem = LocalFileMediaItem(
                    filePath = viewState.pathForOpen,
                    name = name,
                    size = size,
                    modified = System.currentTimeMillis(),
                    mimeType = 8
                ),
                extension = viewState.realExtension,
            )
        } else {
            // sortType falls back to 0 when it is null, which happens only when the intent had no
            // extras.
            ImageViewerActivity.openViewer(
                actualFolder,
                viewState.uiName,
                sortType ?: 0,
                viewState.pathForOpen,
                searchFilter,
                viewState.realExtension,
                this,
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Compose BackHandler below is registered later than this callback, so it takes
        // priority while it is enabled. Back therefore hides a visible sheet first and finishes
        // the activity otherwise.
        registerBackCallback()
        readIntentExtras()
        setContent {
            AppTheme(darkTheme = this.themeProvider.isDarkThemeState()) {
                // With half-expanded skipped, the sheet switches only between hidden and fully
                // expanded.
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true,
                )
                val scope = rememberCoroutineScope()

                // Back closes the sheet while it is visible
                BackHandler(enabled = sheetState.isVisible) {
                    scope.launch {
                        sheetState.hide()
                    }
                }

                // The files and info actions toggle the sheet. The open-access action also toggles
                // it, which closes it when it is open, and then starts link sharing for cloudFile.
                ModalBottomSheet(
                    state = sheetState,
                    fileName = fileName.orEmpty(),
                    fileInfo = fileInfo?.toString().orEmpty(),
                    onFilesClick = {
                        switchBottomSheet(scope, sheetState)
                    },
                    onCloseClick = {
                        finish()
                    },
                    onOpenAccessClick = {
                        switchBottomSheet(scope, sheetState)
                        shareFile()
                    },
                ) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Header(
                            fileName = fileName.orEmpty(),
                            onCancelClick = {
                                finish()
                            },
                            onInfoClick = {
                                switchBottomSheet(scope, sheetState)
                            },
                            hideInfo = isAttachOrLocal,
                        )
                        // Each new holder state recomposes this part, and parseState picks the
                        // content to show.
                        parseState(state = ovidiusStateHolderProvider().state.collectAsState().value)
                    }
                }
            }
        }
        // Runs after setContent has only been scheduled, so the download starts while the first
        // frame is still pending. The state is then refreshed for this file's sha1, or for "" when
        // the sha1 is missing.
        updateHolderState()
        ovidiusStateHolderProvider().updateStateForFile(sha1.orEmpty())
    }

    private fun readIntentExtras() {
        val extras = intent.extras
        fileId = extras?.getString("id")
        sha1 = extras?.getString("sha1")
        fileName = extras?.getString("name")
        ovidiusName = extras?.getString("ovidius_name")
        fileInfo = extras?.getCharSequence("fileInfo")
        actualFolder = extras?.getString("actual_folder")
        // getInt gives 0 for a missing key, so sortType is null only when extras itself is null.
        sortType = extras?.getInt("sort_type")
        searchFilter = extras?.getString("search_filter")
        extension = extras?.getString("ext")
        // The typed getSerializable overload exists from API 33. Older versions use the deprecated
        // call with a safe cast, which gives null when the value is not a CloudFile.
        cloudFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras?.getSerializable("file", CloudFile::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras?.getSerializable("file") as? CloudFile
        }
        fileExt = extras?.getString("ext")
        // getBoolean already defaults to false for a missing key. The elvis covers only a null
        // extras bundle.
        isAttach = extras?.getBoolean("is_attach") ?: false
        isLocal = extras?.getBoolean("is_local") ?: false
        uri = extras?.getString("uri")
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    private fun shareFile() {
        FileActions.shareLink(
            this,
            cloudFile,
            SharingSource.FILE_LIST.toString(),
            Place.FILE_LIST_TOOLBAR,
            sharingAnalytics,
        )
    }

    private fun updateHolderState() {
        val holder = ovidiusStateHolderProvider()
        // The attach/local path also needs a uri. For example, is_local true with no "uri" extra
        // still falls through to onDownload.
        if (isAttachOrLocal && uri != null) {
            holder.onDownloadAttachOrLocal(
                idAndLocalPath = fileId.orEmpty(),
                sha1 = sha1.orEmpty(),
                fileNameShort = fileName.orEmpty(),
                extension = fileExt.orEmpty(),
                sourceFilePath = uri.orEmpty(),
            )
        } else {
            holder.onDownload(
                idAndLocalPath = fileId.orEmpty(),
                sha1 = sha1.orEmpty(),
                ovidiusName = ovidiusName.orEmpty(),
                uiName = fileName.orEmpty(),
                extension = extension.orEmpty(),
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private fun switchBottomSheet(scope: CoroutineScope, sheetState: ModalBottomSheetState) {
        // show and hide are suspend functions, so they run in the composition's coroutine scope.
        // The visibility check happens inside the coroutine, when it starts.
        scope.launch {
            if (sheetState.isVisible) {
                sheetState.hide()
            } else {
                sheetState.show()
            }
        }
    }

    @Composable
    private fun parseState(state: OvidiusFileItem) {
        when (state) {
            is OvidiusFileItem.HashOnlyItem -> {
                Loading()
                Progress(getString(R.string.download_doc_start))
            }
            is OvidiusFileItem.FakeTextItem -> {
                Loading()
                Progress(stringResource(state.fakeTextId))
            }
            is OvidiusFileItem.ProgressItem -> {
                // An index of -1 falls back to the start phrase. Any other value indexes the
                // holder's list of phrase resource IDs.
                val index = ovidiusStateHolderProvider().getPhraseIndex(state.sha1)
                val currentLoadingText = if (index == -1) {
                    getString(R.string.download_doc_start)
                } else {
                    getString(OvidiusStateHolder.getPhraseResIds()[index])
                }
                Loading()
                Progress(currentLoadingText, state.progress)
            }
            is OvidiusFileItem.OvidiusStatusItem.StatusPending -> {
                // Retry repeats the startup sequence from onCreate: restart the download, then
                // refresh the state for this sha1.
                CommonError {
                    updateHolderState()
                    val holder = ovidiusStateHolderProvider()
                    holder.updateStateForFile(sha1.orEmpty())
                }
            }
            is OvidiusFileItem.OvidiusStatusItem.StatusFailed -> {
                // Uses the same retry sequence as the pending status, but shows the network error
                // screen.
                NetworkError {
                    updateHolderState()
                    val holder = ovidiusStateHolderProvider()
                    holder.updateStateForFile(sha1.orEmpty())
                }
            }
            is OvidiusFileItem.OvidiusStatusItem.StatusCancelled -> TooLargeError()
            is OvidiusFileItem.OvidiusStatusItem.StatusLoaded -> {
                // rememberSaveable keeps the flag across activity recreation, so a rotation does
                // not open the auth screen twice. LaunchedEffect(Unit) runs once each time this
                // branch enters composition.
                var authStarted by rememberSaveable { mutableStateOf(false) }
                LaunchedEffect(Unit) {
                    if (!authStarted) {
                        authStarted = true
                        startActivity(
                            AuthHelper.createIntentWithPayload(
                                context = this@DownloadDocActivity,
                            ),
                        )
                    }
                }
            }
            is OvidiusFileItem.NamedFileItem -> {
                // The file is handed to a viewer before the activity finishes, so this screen
                // closes once the viewer is started.
                openFile(state)
                finish()
            }
            is OvidiusFileItem.FullFileItem -> Unit
        }
    }
}
