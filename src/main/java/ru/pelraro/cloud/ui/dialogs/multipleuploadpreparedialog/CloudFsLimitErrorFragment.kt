/*
 * Shows a Compose dialog about inconsistent file-system objects found for an upload selection. It
 * is built from arguments that create writes and onCreate reads back. The dialog is visible only
 * when the reported inconsistent files or folders differ in count from the selected ones.
 * Confirming reopens MultipleUploadPrepareDialog with the same selection and then closes this
 * fragment, while dismissing just closes it.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog

import theme2.AppTheme
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

class CloudFsLimitErrorFragment : BaseDialogFragment() {

    /**
     * The selection is restored from arguments; create always stores non-null sets, using empty
     * ones when the caller passed null.
     */
    private var files: HashSet<String>? = null
    private var folders: HashSet<String>? = null
    private lateinit var actualFolder: String
    private var postUploadingAction: String? = null
    private var source: String? = null
    /**
     * This is lateinit and is read in DialogContent, so onCreate must set it from arguments or
     * composing throws.
     */
    private lateinit var content: InconsistentFsObjects

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also { args ->
            content = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable(CONTENT_KEY, InconsistentFsObjects::class.java)
                    ?: error("Required value was null.")
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<InconsistentFsObjects>(CONTENT_KEY)
                    ?: error("Required value was null.")
            }
            @Suppress("UNCHECKED_CAST")
            files = args.getSerializable(FILES_KEY) as HashSet<String>
            @Suppress("UNCHECKED_CAST")
            folders = args.getSerializable(FOLDERS_KEY) as HashSet<String>
            // A missing folder string falls back to empty.
            actualFolder = args.getString(ACTUAL_FOLDER_KEY) ?: ""
            postUploadingAction = args.getString(POST_UPLOAD_ACTION_KEY)
            // create always puts source, so the key is present for fragments built there.
            source = args.getString(SOURCE_KEY).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ScreenContent()
            }
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun proceedWithUpload() {
        // Reopens the prepare dialog with the same stored selection before this fragment closes
        // itself.
        MultipleUploadPrepareDialog.show(
            parentFragmentManager,
            files,
            folders,
            actualFolder,
            postUploadingAction,
            source
        )
        dismiss()
    }

    // True when the reported inconsistent files or folders do not cover all selected ones.
    private fun hasCountMismatch(content: InconsistentFsObjects): Boolean {
        return when {
            // An inconsistent actual folder hides the dialog whatever the counts are. Example:
            // three selected files with two inconsistent ones gives 2 != 3, so the result is true;
            // a null inconsistentFiles list also counts as a mismatch.
            content.inconsistentActualFolder != null -> false
            files?.isNotEmpty() == true && content.inconsistentFiles?.size != files?.size -> true
            folders?.isNotEmpty() == true && content.inconsistentFolders?.size != folders?.size -> true
            else -> false
        }
    }

    @Composable
    private fun ScreenContent() {
        AppTheme {
            DialogContent()
        }
    }

    @Composable
    private fun DialogContent() = with(content) {
        // Visibility is recomputed from content on each composition.
        CloudFsLimitErrorDialog(
            visible = hasCountMismatch(this@with),
            onDismiss = ::dismissDialog,
            onConfirm = ::proceedWithUpload
        )
    }

    companion object {
        private const val CONTENT_KEY = "CONTENT_KEY"
        private const val FILES_KEY = "A00001"
        private const val FOLDERS_KEY = "A00002"
        private const val ACTUAL_FOLDER_KEY = "A00003"
        private const val POST_UPLOAD_ACTION_KEY = "A00004"
        private const val SOURCE_KEY = "A00005"

        fun create(
            content: InconsistentFsObjects,
            files: HashSet<String>?,
            folders: HashSet<String>?,
            actualFolder: String,
            postUploadingAction: String?,
            source: String
        ) = CloudFsLimitErrorFragment().apply {
            arguments = Bundle().apply {
                putParcelable(CONTENT_KEY, content)
                // Null sets are stored as empty ones so that the casts in onCreate find a HashSet.
                putSerializable(FILES_KEY, files ?: HashSet<String>())
                putSerializable(FOLDERS_KEY, folders ?: HashSet<String>())
                putString(ACTUAL_FOLDER_KEY, actualFolder)
                // The value is omitted when null, so onCreate reads null back.
                postUploadingAction?.let { putString(POST_UPLOAD_ACTION_KEY, it) }
                putString(SOURCE_KEY, source)
            }
        }
    }
}
