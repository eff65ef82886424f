/*
 * Shows a bottom sheet whose Compose content lists video options under a file name title and a
 * formatted size subtitle, both read from the fragment arguments that newInstance fills in.
 * Picking an option closes the sheet and passes the chosen index to the hosting activity.
 * Dismissing closes the sheet and does nothing else.
 */
package ru.pelraro.cloud.video.ui.imageviewer.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.imageviewer.ImageViewerActivity

class VideoOptionsDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If the arguments or a key are missing, the values fall back to empty strings rather than
        // failing.
        val fileName = arguments?.getString(ARG_FILE_NAME).orEmpty()
        val fileSize = getString(R.string.video_file_size, arguments?.getString(ARG_FILE_SIZE).orEmpty())
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The cast throws if the sheet is hosted by any activity other than
                // ImageViewerActivity.
                VideoOptions(
                    title = fileName,
                    subtitle = fileSize,
                    onSelect = { index ->
                        dismiss()
                        (requireActivity() as ImageViewerActivity).onVideoOptionSelected(index)
                    },
                    onDismiss = { dismiss() }
                )
            }
        }
    }

    companion object {
        private const val ARG_FILE_NAME = "file_name"
        private const val ARG_FILE_SIZE = "file_size"

        @JvmStatic
        fun newInstance(fileName: String, fileSize: String): VideoOptionsDialogFragment {
            val frag = VideoOptionsDialogFragment()
            // The values are kept in the arguments bundle so they survive fragment recreation.
            frag.arguments = Bundle().apply {
                putString(ARG_FILE_NAME, fileName)
                putString(ARG_FILE_SIZE, fileSize)
            }
            return frag
        }
    }
}
