package ru.pelraro.cloud.ui.viewer.archive.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.archive.viewer.ViewerIntent
import javax.inject.Inject
import ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource
import ru.pelraro.cloud.ui.viewer.shared.webview.WebViewerWebViewClient
import ru.pelraro.cloud.utils.ssl.TlsChecker
import ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.viewer.archive.models.ArchiveInfo

/**
 * Shows an archive's contents in the web viewer; the extras are read by [ArchiveViewerViewModel]
 * from its saved state.
 */
class ArchiveViewerActivity : ArchiveViewerActivityBase() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var tlsChecker: TlsChecker

    @Inject
    lateinit var baseUrlsConfigProvider: BaseUrlsConfigProvider

    @Inject
    lateinit var loadingUrlHandler: LoadingUrlHandler

    @Inject
    lateinit var writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate

    private val viewModel: ArchiveViewerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webViewClient = WebViewerWebViewClient(
            tlsChecker = tlsChecker,
            baseUrlsConfigProvider = baseUrlsConfigProvider,
            loadingUrlHandler = loadingUrlHandler,
            filePath = intent.getStringExtra(EXTRA_FILE_PATH),
            onError = {},
            onRedirected = { viewModel.sendEvent(ViewerIntent.Redirect(it)) },
            onUrlChanged = { viewModel.sendEvent(ViewerIntent.UrlOpen(it)) },
        )
        setContent {
            ArchiveViewerScreenContent(
                onEventSent = viewModel::sendEvent,
                screenEffects = viewModel.effects,
                webViewClient = webViewClient,
            )
        }
    }

    companion object {
        private const val EXTRA_SOURCE = "viewer_source"
        private const val EXTRA_FILE_NAME = "file_name"
        private const val EXTRA_FILE_PATH = "file_path"
        private const val EXTRA_ARCHIVE = "cloud_media_item"

        fun createIntent(
            context: Context,
            source: ViewerSource,
            fileName: String,
            filePath: String,
            archiveInfo: ArchiveInfo,
        ): Intent = Intent(context, ArchiveViewerActivity::class.java)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_FILE_NAME, fileName)
            .putExtra(EXTRA_FILE_PATH, filePath)
            .putExtra(EXTRA_ARCHIVE, archiveInfo)
    }
}
