/*
 * Drives a WebView archive viewer: it resolves the viewer URL through the auth repository,
 * forwards redirects, tracks whether the open page is the root folder and runs the download flow.
 * FileOpen and Back pass through a throttled shared flow to handleSourceEvent. That method builds
 * a DownloadRequest, keeps it in pendingDownloadRequest and asks for storage permission. A later
 * FolderOpen downloads that request into the chosen path. Close reloads the URL only after a
 * HomeBase intent, and Retry reports the flag that UrlOpen updates.
 */
package ru.pelraro.cloud.ui.viewer.archive.details

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.archive.viewer.ViewerIntent
import app.archive.viewer.ViewerResult
import app.archive.viewer.ViewerUiState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.flow.throttleFirst
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.packets.toPacket
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.ui.viewer.archive.details.data.ArchiveFileDownloader
import ru.pelraro.cloud.ui.viewer.archive.details.data.DownloadRequest
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionResolverDelegate
import team.vk.cloud.core.ui.components.Toast2
import team.vk.cloud.core.ui.components.ToastIcon
import team.vk.cloud.viewer.archive.models.ArchiveInfo

class ArchiveViewerViewModel @Inject constructor(
    @ApplicationContext @SuppressLint("StaticFieldLeak") private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val swaAuthRepository: SwaAuthRepository,
    private val archiveFileDownloader: ArchiveFileDownloader,
    private val writeStoragePermissionResolverDelegate: WriteStoragePermissionResolverDelegate,
) : BaseViewModel<ViewerResult, ViewerIntent, ViewerUiState>() {

    /**
     * Only Back and FileOpen are emitted here, into one shared flow, so the throttle in init
     * applies across both kinds rather than per kind.
     */
    private val events = MutableSharedFlow<ViewerIntent>()

    /**
     * Last HomeBase intent, kept so Close can request the viewer URL again; stays null until the
     * first HomeBase.
     */
    private var pendingBaseUrls: ViewerIntent.HomeBase? = null
    /**
     * Set by checkStoragePermission before the permission outcome is known and read by FolderOpen;
     * nothing clears it, so later FolderOpen intents reuse the same request.
     */
    private var pendingDownloadRequest: DownloadRequest? = null
    /**
     * Starts true and changes only in updateRootFolderFlag; Retry sends it to the UI when the
     * state is Success.
     */
    private var isRootFolder: Boolean = true

    init {
        // Download requests are throttled so repeated taps start only one download
        viewModelScope.launch {
            events
                .throttleFirst(intervalMillis = 3000)
                .collectLatest { event ->
                    handleSourceEvent(event)
                }
        }
    }

    override fun buildInitialState(): ViewerResult {
        return ViewerResult.Success(
            fileName = readFileName(),
            showLoading = true,
        )
    }

    override suspend fun handleEvent(
        event: ViewerIntent,
    ) {
        when (event) {
            is ViewerIntent.Back,
            is ViewerIntent.FileOpen,
            -> {
                // Handled later by handleSourceEvent through the throttled flow, not here.
                events.emit(event)
            }
            is ViewerIntent.HomeBase -> {
                pendingBaseUrls = event
                loadBaseUrl(
                    homeBaseUrl = event.homeBaseUrl,
                    publicBaseUrl = event.publicBaseUrl,
                )
            }
            is ViewerIntent.Redirect -> {
                onUrlRedirected(
                    redirectedUrl = event.redirectedUrl,
                )
            }
            // Same state that a failed URL load sets, with the file name read again from saved
            // state.
            ViewerIntent.Reload -> {
                setState {
                    ViewerResult.FileReady(
                        fileName = readFileName(),
                    )
                }
            }
            ViewerIntent.Retry -> {
                // Success (initial or after Close) reports the root-folder flag; any other state,
                // such as FileReady after Reload or a failed load, yields Empty.
                if (state.value is ViewerResult.Success) {
                    sendEffect(
                        effect = ViewerUiState.RootFolder(isRootFolder),
                    )
                } else {
                    sendEffect(
                        effect = ViewerUiState.Empty,
                    )
                }
            }
            ViewerIntent.Close -> {
                // Resetting first brings the loader back before the URL is requested again.
                setState {
                    buildInitialState()
                }
                // The base URLs are loaded again only if some were remembered by a HomeBase intent.
                pendingBaseUrls?.let {
                    loadBaseUrl(
                        homeBaseUrl = it.homeBaseUrl,
                        publicBaseUrl = it.publicBaseUrl,
                    )
                }
            }
            is ViewerIntent.PermissionResult -> {
                onPermissionResult(event.isGranted)
            }
            is ViewerIntent.UrlOpen -> {
                updateRootFolderFlag(event.url)
            }
            is ViewerIntent.FolderOpen -> {
                // Without a pending request the folder choice is ignored; otherwise the chosen
                // folder path becomes the download destination.
                pendingDownloadRequest?.let {
                    startFileDownload(
                        request = it,
                        path = event.folderPath,
                    )
                }
            }
        }
    }

    /**
     * Chooses the base URL by the saved viewer_source, e.g. HOME uses homeBaseUrl and PUBLIC uses
     * publicBaseUrl, then resolves it asynchronously; the !! throws if viewer_source is absent.
     */
    private fun loadBaseUrl(
        homeBaseUrl: String,
        publicBaseUrl: String,
    ) {
        val source = savedStateHandle.get<ViewerSource>("viewer_source")!!

        val baseUrl = when (source) {
            ViewerSource.HOME -> homeBaseUrl
            ViewerSource.PUBLIC -> publicBaseUrl
        }

        viewModelScope.launch {
            // On success the resolved URL goes to the UI as a Url effect; on failure the state
            // becomes FileReady and the failure is reported with both base URLs as parameters.
            swaAuthRepository.getFileViewerUrl(baseUrl).fold(
                onSuccess = {
                    sendEffect(
                        effect = ViewerUiState.Url(it),
                    )
                },
                onFailure = { failure ->
                    setState {
                        ViewerResult.FileReady(
                            fileName = readFileName(),
                        )
                    }

                    report(
                        failure.toPacket().specifyAs(TracerVisitor::class) {
                            setForced(false)
                        },
                    ) {
                        setText("An error occurred during loading an archive through WebView")

                        setParams(mapOf(
                            "homeBaseUrl" to homeBaseUrl,
                            "publicBaseUrl" to publicBaseUrl,
                        ))
                    }
                },
            )
        }
    }

    /**
     * Every redirect is forwarded as a Url effect, even when the state is not Success.
     */
    private fun onUrlRedirected(redirectedUrl: String) {
        sendEffect(
            effect = ViewerUiState.Url(redirectedUrl),
        )

        // The state is captured now: five seconds later this snapshot is written back with
        // showLoading false, replacing whatever state is current then, and each redirect launches
        // its own delayed job.
        val currentState = state.value as? ViewerResult.Success ?: return

        // Keep the loader visible for a while after the redirect
        viewModelScope.launch {
            delay(timeMillis = 5000)

            setState {
                currentState.copy(showLoading = false)
            }
        }
    }

    /**
     * FileOpen requests the single file at its URL, while Back builds a request from the saved
     * cloud_media_item archive; other intents never reach this flow.
     */
    private fun handleSourceEvent(event: ViewerIntent) {
        when (event) {
            is ViewerIntent.FileOpen -> {
                checkStoragePermission(
                    request = DownloadRequest.UrlRequest(
                        fileUrl = event.fileUrl,
                    ),
                )
            }
            is ViewerIntent.Back -> {
                val mediaItem = savedStateHandle.get<ArchiveInfo>("cloud_media_item")!!

                checkStoragePermission(
                    request = DownloadRequest.ArchiveInfoRequest(
                        archiveInfo = mediaItem,
                    ),
                )
            }
            else -> Unit
        }
    }

    /**
     * The request is stored before checking, so it stays pending whichever effect is sent; a
     * granted permission yields Dismissed, otherwise Rationale with showRationale false, unlike
     * the true sent by onPermissionResult.
     */
    private fun checkStoragePermission(
        request: DownloadRequest,
    ) {
        pendingDownloadRequest = request

        val isGranted = writeStoragePermissionResolverDelegate.allPermissionsGranted(context)

        if (isGranted) {
            sendEffect(
                effect = ViewerUiState.Dismissed,
            )
        } else {
            sendEffect(
                effect = ViewerUiState.Rationale(
                    showRationale = false,
                ),
            )
        }
    }

    private fun startFileDownload(
        request: DownloadRequest,
        path: String,
    ) {
        // The download runs in its own coroutine; a thrown Exception becomes a toast with the
        // download_error text and a report, so it never reaches handleEvent.
        viewModelScope.launch {
            try {
                archiveFileDownloader.download(
                    request = request,
                    destinationFolder = path,
                )
            } catch (failure: Exception) {
                val message = context.getString(R.string.download_error)

                sendEffect(
                    effect = ViewerUiState.Toast2(
                        toast = Toast2(
                            message = message,
                            icon = ToastIcon.SUCCESS,
                        ),
                    ),
                )

                report(
                    failure.toPacket().specifyAs(TracerVisitor::class) {
                        setForced(false)
                    },
                ) {
                    setText("An error occured during downloading the file")
                }
            }
        }

        // Runs right after launch without waiting for the download, so the started toast is sent
        // even when the download later fails.
        val message = context.getString(R.string.download_started)

        val toast = Toast2(
            message = message,
            icon = ToastIcon.SUCCESS,
        )

        sendEffect(
            effect = ViewerUiState.Toast2(
                toast = toast,
            ),
        )
    }

    private fun onPermissionResult(
        isGranted: Boolean,
    ) {
        // A granted result ends like an already-granted check; a denial asks for the rationale
        // with showRationale true.
        if (isGranted) {
            sendEffect(
                effect = ViewerUiState.Dismissed,
            )
        } else {
            sendEffect(
                effect = ViewerUiState.Rationale(
                    showRationale = true,
                ),
            )
        }
    }

    private fun updateRootFolderFlag(
        url: String,
    ) {
        // Only query parameter names count, not values: a query of activeFolder=a or just
        // activeItem= makes the flag false, while no query or sort=name leaves it true.
        val parameterNames = Uri.parse(url).queryParameterNames
        isRootFolder = !parameterNames.contains("activeFolder") && !parameterNames.contains("activeItem")
    }

    private fun readFileName(): String {
        // The !! throws if file_name is missing; this is read for the initial state, Reload and a
        // failed URL load.
        return savedStateHandle.get<String>("file_name")!!
    }
}
