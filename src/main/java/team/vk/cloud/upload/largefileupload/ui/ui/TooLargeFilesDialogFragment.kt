/*
 * Hosts the too-large-files dialog as a Compose view inside a dialog fragment. newInstance stores
 * the upload info and navigation source in the arguments bundle. onCreate reads them back, using
 * the typed getParcelable on Android 13 and later and the deprecated form before that.
 * onCreateView then hands both to TooLargeFilesDialog along with a callback that dismisses the
 * fragment. onCreate must fill both lateinit fields before the view is composed.
 */
package team.vk.cloud.upload.largefileupload.ui.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import compose.SetContentInViewCompositionStrategy
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.largefileupload.api.navigation.NavigationSource

public class TooLargeFilesDialogFragment : HiltTooLargeFilesDialogFragment() {

    private lateinit var content: LargeFilesUploadInfo
    private lateinit var source: NavigationSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both lateinit fields stay unset, and composing the dialog would then
        // throw when it reads content.
        val bundle = arguments ?: return
        content = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(CONTENT_KEY, LargeFilesUploadInfo::class.java)
                ?: error("Required value was null.")
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(CONTENT_KEY) ?: error("Required value was null.")
        }
        // Unlike content, a missing source is tolerated and falls back to
        // NavigationSource.UNKNOWN.
        source = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(SOURCE_KEY, NavigationSource::class.java)
                ?: NavigationSource.UNKNOWN
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable(SOURCE_KEY) ?: NavigationSource.UNKNOWN
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The explicit reference makes clear that content, source and dismiss come from the
        // fragment, not from the ComposeView that apply makes the receiver.
        val fragment = this@TooLargeFilesDialogFragment
        return ComposeView(context = requireContext()).apply {
            setContent {
                SetContentInViewCompositionStrategy {
                    TooLargeFilesDialog(
                        largeFilesUploadInfo = fragment.content,
                        source = fragment.source,
                        onDismiss = { fragment.dismiss() }
                    )
                }
            }
        }
    }

    public companion object {
        private const val CONTENT_KEY: String = "CONTENT_KEY"
        private const val SOURCE_KEY: String = "SOURCE_KEY"

        @JvmStatic
        public fun newInstance(
            content: LargeFilesUploadInfo,
            source: NavigationSource
        ): TooLargeFilesDialogFragment {
            return TooLargeFilesDialogFragment().apply {
                arguments = bundleOf(CONTENT_KEY to content, SOURCE_KEY to source)
            }
        }
    }
}
