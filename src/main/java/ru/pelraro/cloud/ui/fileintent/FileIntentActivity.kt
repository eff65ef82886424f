/*
 * Handles an incoming file intent by reading its data string and MIME type and sending an open
 * request to FileIntentViewModel, whose state picks a loading, empty or error screen. Effects
 * collected on lifecycleScope drive the next step: opening the file locally, handing a document to
 * DownloadDocActivity, asking for authorization, storing a new path, or closing. A successful
 * authorization result processes the same intent again.
 */
package ru.pelraro.cloud.ui.fileintent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.withStarted
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pJ.CloudErrorScreen
import pJ.CloudLoadingScreen
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.presentation.downloaddoc.DownloadDocActivity
import ru.pelraro.cloud.ui.mediaviewer.main.LocalFileOpener
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.ovidius.OvidiusFileItem
import vk.team.cloud.logger.facade.CloudLogger

class FileIntentActivity : FileIntentActivityBase() {

    companion object ReferrerParser {
        fun extractPackageName(referrer: String): String {
            val index = referrer.indexOf("android-app://")
            return if (index != -1) {
                val packageName =
                    referrer.substring("android-app://".length, referrer.length)
                packageName
            } else {
                ""
            }
        }
    }

    /**
     * Set from the intent data in handleIntent, it can be replaced by a FilePathReady effect and
     * is passed to DownloadDocActivity; it stays null until the intent is read.
     */
    private var filePath: String? = null

    private val viewModel by viewModels<FileIntentViewModel>()

    /**
     * Created in a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val authLauncher: ActivityResultLauncher<Intent> = createLauncher()

    private fun createLauncher(): ActivityResultLauncher<Intent> {
        // Each call registers a new launcher. It is called once, when the activity is constructed.
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLauncherResult(it)
        }
    }

    /**
     * A cancelled authorization closes the screen, and RESULT_OK runs handleIntent again on the
     * same intent so the open request is re-sent; any other result code leaves the screen as it
     * is.
     */
    private fun onLauncherResult(it: ActivityResult) {
        when {
            it.resultCode == Activity.RESULT_CANCELED ->
                finish()

            it.resultCode == Activity.RESULT_OK ->
                handleIntent()
        }
    }

    @Composable
    private fun renderContent() {
        // Any state other than Loading or Idle shows the error screen, and its button finishes the
        // activity.
        when (viewModel.state.collectAsStateWithLifecycle().value) {
            is FileIntentState.Loading ->
                CloudLoadingScreen(
                    label = R.string.stories_downloading,
                    backgroundColor = Color.Black
                )

            is FileIntentState.Idle -> {}

            else ->
                CloudErrorScreen(
                    title = R.string.open_in_new_file_error_title,
                    message = R.string.open_in_new_file_error_message,
                    image = R.drawable.illustr_sad,
                    buttonText = R.string.open_in_new_file_error_button
                ) {
                    closeScreen()
                }
        }
    }

    private fun closeScreen() {
        finish()
    }

    private fun openDownloadDoc(result: OvidiusFileItem.FullFileItem) {
        val intentDownload = DownloadDocActivity.createIntent(
            result,
            filePath,
            this
        )
        startActivity(intentDownload)
    }

    private fun handleIntent() {
        val intent = intent
        filePath = intent?.dataString?.trim()
        // The intent's declared type wins; only when it is null is a type derived from the path,
        // and with no path the type stays null.
        val type: String? = intent?.type ?: filePath?.let { FileUtils.getMimeTypeFromUrl(it) }
        val path = filePath
        CloudLogger.info("FileIntentActivity") {
            buildString {
                append("start process intent with: \n")
                append("path = $filePath\n")
                append("intent type = ${intent?.type}\n")
                append("calculated type = $type")
            }
        }
        // With no data string this returns without finishing or sending anything; a path with no
        // resolvable type closes the activity.
        if (path != null) {
            if (type != null) {
                viewModel.sendEvent(
                    FileIntentEvent.OpenFileRequest(
                        filePath = path,
                        mimeType = type
                    )
                )
            } else {
                finish()
            }
        } else {
            return
        }
    }

    /**
     * This suspends because withStarted waits until the lifecycle is at least STARTED before it
     * launches screens. FileOpened leaves this activity open, while DocResultReady finishes it
     * after starting the download screen.
     */
    private suspend fun handleEffect(effect: FileIntentEffect) {
        when (effect) {
            is FileIntentEffect.FileOpened -> {
                // Running this through withStarted ties the call to the activity lifecycle inside the
                // collecting coroutine.
                this@FileIntentActivity.withStarted {
                    LocalFileOpener.open(
                        activity = this@FileIntentActivity,
                        localFileMediaItem = effect.fileMediaItem,
                        extension = effect.analyticsExtension
                    )
                }
            }

            is FileIntentEffect.DocResultReady -> {
                this@FileIntentActivity.withStarted {
                    openDownloadDoc(effect.docResult)
                    finish()
                }
            }

            is FileIntentEffect.Unauthorized -> {
                // The auth screen's result comes back through authLauncher to onLauncherResult.
                val intent = Intent(
                    this@FileIntentActivity,
                    AuthHelper.getAuthActivityClass()
                ).apply {
                    action = "a0001"
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                authLauncher.launch(intent)
            }

            is FileIntentEffect.FilePathReady -> {
                // openDownloadDoc reads this field, so a path stored here is used only if it
                // arrives before DocResultReady.
                filePath = effect.path
            }

            is FileIntentEffect.UnsafeUri -> {
                finish()
            }
        }
    }

    private fun subscribeOnEffects() {
        lifecycleScope.launch {
            // Collection lasts for the activity's whole lifetime, not only while it is started;
            // withStarted in handleEffect gates the UI actions instead.
            viewModel.effects.collect(::handleEffect)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitHelper.waitForAppInit()
        setContent {
            renderContent()
        }
        // Subscribing before handleIntent starts collection before the first OpenFileRequest is
        // sent.
        subscribeOnEffects()
        handleIntent()
    }
}
