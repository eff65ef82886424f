/*
 * Hosts the AI photo improving viewer: the activity learns which photo to show from its launch
 * intent extras, which the companion factory writes, and hands the Compose UI the view model's
 * state flows and its action callback. ViewerEffectHandler gets activity callbacks to close with a
 * result, open the folder picker, resolve the photo and show a sheet through DialogHelper. A
 * folder chosen in the external picker comes back through the registered result launcher and
 * reaches the view model as a FolderPicked action. The extra keys written by the factory must
 * match the ones photoFromIntent reads.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import app.synolio.ui.DialogHelper
import app.cloud.colors.LocalCloudColors
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.impl.di.dependencies.FolderPickerIntentProvider
import team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui.ViewerEffectHandler
import team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui.ViewerScreen
import team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui.dialogs.ViewerDialogs
import team.vk.cloud.ai.photo.improving.impl.presentation.viewer.viewmodel.ViewerScreenViewModel
import ru.pelraro.cloud.uikit.compose.theme.CloudTheme
import theme.SystemBarsColors
import app.viewer3.CreatedFile
import app.viewer3.ViewerAction2

internal class AiPhotoImprovingViewerActivity : ViewerBaseActivity() {

    /**
     * Read only when the picker is launched or its result arrives, so it must be assigned by then;
     * reading an unassigned lateinit property throws.
     */
    @Inject
    lateinit var folderPickerIntentProvider: FolderPickerIntentProvider

    val viewModel: ViewerScreenViewModel by viewModels()
    /**
     * Registering in a property initializer happens during construction, before the activity is
     * started, which is when registerForActivityResult requires registration.
     */
    private val folderPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> onFolderPicked(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { Content() }
    }

    @Composable
    private fun Content() = CloudTheme(true) {
        SystemBarsColors(true, navigationBarColor = LocalCloudColors.current.scheme.navigationBar)
        Surface(
            modifier = Modifier.testTag("photo_improving_viewer_parent"),
            color = LocalCloudColors.current.scheme.background,
        ) {
            // remember keeps one SnackbarHostState across recompositions, and that same instance
            // goes to both the effect handler and the screen.
            val snackbarHostState = remember { SnackbarHostState() }
            ViewerEffectHandler(
                event = viewModel.onAction,
                effect = viewModel.actionFlow,
                snackbarHostState = snackbarHostState,
                closeFlow = ::finishWithResult,
                openFolderPicker = ::launchFolderPicker,
                getAiImprovablePhoto = ::photoFromIntent,
                openSynolioSheet = ::showFragment,
            )
            ViewerDialogs(
                state = viewModel.dialogState.collectAsStateWithLifecycle().value,
                event = viewModel.onAction,
            )
            ViewerScreen(
                state = viewModel.screenState.collectAsStateWithLifecycle().value,
                event = viewModel.onAction,
                snackbarHostState = snackbarHostState,
            )
        }
    }

    /**
     * With a null file, no result is set, so the caller receives the default RESULT_CANCELED.
     * Otherwise it receives RESULT_OK with the folder and file name extras.
     */
    private fun finishWithResult(createdFile: CreatedFile?) {
        if (createdFile != null) {
            val resultIntent =
                Intent().apply {
                    putExtra("NEW_FILE_FOLDER", createdFile.folder)
                    putExtra("NEW_FILE_NAME", createdFile.file)
                }
            setResult(Activity.RESULT_OK, resultIntent)
        }
        finish()
    }

    private fun launchFolderPicker() {
        folderPickerLauncher.launch(folderPickerIntentProvider.createPickerIntent(this))
    }

    // A local path takes precedence over a public weblink.
    private fun photoFromIntent(): AiImprovablePhoto? {
        val path = intent.getStringExtra("PATH")
        val weblinkId = intent.getStringExtra("WEBLINK_ID")
        // Missing meta URI or name becomes an empty string, so PublicPhoto never gets null. Path
        // and weblink id stay nullable because their presence picks the case below.
        val metaUri = intent.getStringExtra("META_URI").orEmpty()
        val publicFileName = intent.getStringExtra("PUBLIC_FILE_NAME").orEmpty()
        // For example, an intent with both PATH "/a.jpg" and a WEBLINK_ID gives
        // FilePhoto("/a.jpg"), and an intent with neither gives null.
        return when {
            path != null -> AiImprovablePhoto.FilePhoto(path = path)
            weblinkId != null -> AiImprovablePhoto.PublicPhoto(
                weblinkId = weblinkId,
                metaUri = metaUri,
                name = publicFileName,
            )
            else -> null
        }
    }

    private fun showFragment(mountPoint: String, params: Map<String, String>) {
        DialogHelper.show(supportFragmentManager, mountPoint, params)
    }

    /**
     * Any other result code, such as the user backing out of the picker, sends nothing to the view
     * model.
     */
    private fun onFolderPicked(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A result without a folder path is treated like a cancelled pick.
            val selectedFolder = folderPickerIntentProvider.extractFolderPath(
                result.data?.extras ?: bundleOf(),
            ) ?: return
            viewModel.onAction(ViewerAction2.FolderPicked(selectedFolder))
        }
    }

    /**
     * Each factory writes only the extras for its own case. A path intent carries no WEBLINK_ID,
     * so photoFromIntent resolves it to FilePhoto, and a weblink intent carries no PATH, so it
     * resolves to PublicPhoto.
     */
    internal companion object IntentFactory {
        fun createPathIntent(context: Context, imageBeforePath: String): Intent =
            Intent(context, AiPhotoImprovingViewerActivity::class.java).apply {
                putExtra("PATH", imageBeforePath)
            }
        fun createWeblinkIntent(
            context: Context,
            imageBeforeWeblinkId: String,
            metaUri: String,
            imageBeforeName: String,
        ): Intent = Intent(context, AiPhotoImprovingViewerActivity::class.java).apply {
            putExtra("WEBLINK_ID", imageBeforeWeblinkId)
            putExtra("PUBLIC_FILE_NAME", imageBeforeName)
            putExtra("META_URI", metaUri)
        }
    }
}
