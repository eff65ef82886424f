/*
 * Hosts a Compose screen inside a fragment: onCreateView creates a ComposeView on the fragment's
 * context and sets FilesListContent.Content() as its entire UI.
 */
package team.vk.cloud.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

class FilesListFragment : EventGenerator() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                FilesListContent.Content()
            }
        }
    }

    companion object {
        /**
         * The factory takes no arguments, so each new instance starts with no arguments Bundle.
         */
        fun create() = FilesListFragment()
    }

}
