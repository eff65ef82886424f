/*
 * Shows a Compose dialog for choosing a build type and a dev environment number. newInstance packs
 * the current choice into the arguments, the content reads them back and passes them to
 * ResourcesUrlsScreen, and a confirmed choice is posted under RESULT_KEY before the dialog closes.
 */
package resourcesurl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildTypes

class SidebarResourcesUrlsFragment : DialogFragment() {

    companion object {
        private const val EXTRA_BUILD_TYPE = "SidebarResourcesUrlsFragment.EXTRA_BUILD_TYPE"
        private const val EXTRA_DEV_ENV_NUMBER = "SidebarResourcesUrlsFragment.EXTRA_DEV_ENV_NUMBER"

        const val RESULT_KEY = "SidebarResourcesUrlsFragment.result"

        fun newInstance(
            selectedBuildTypes: BuildTypes,
            selectedDevEnvNumber: Int,
        ): SidebarResourcesUrlsFragment {
            val args = Bundle().apply {
                // Stores the enum's position rather than its name, so reordering BuildTypes
                // changes what a stored value means.
                putInt(EXTRA_BUILD_TYPE, selectedBuildTypes.ordinal)
                putInt(EXTRA_DEV_ENV_NUMBER, selectedDevEnvNumber)
            }
            return SidebarResourcesUrlsFragment().apply { arguments = args }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent { SidebarContent() }
    }

    @Composable
    private fun SidebarContent() {
        // Falls back to index 0, the first BuildTypes value, when there are no arguments; the
        // stored value must be a valid ordinal.
        val selectedBuildTypes = BuildTypes.values()[arguments?.getInt(EXTRA_BUILD_TYPE) ?: 0]
        // The fallback of 1 applies only when arguments is null; a missing key in a present bundle
        // gives 0.
        val devEnvNumber = arguments?.getInt(EXTRA_DEV_ENV_NUMBER) ?: 1

        // The screen receives two callbacks: one that only closes the dialog and one that posts
        // the choice and then closes.
        ResourcesUrlsScreen(selectedBuildTypes, devEnvNumber, ::dismissFragment, ::sendResult)
    }

    private fun sendResult(
        selectedBuildTypes: BuildTypes,
        devEnvNumber: Int,
    ) {
        // The result reuses the argument keys and the ordinal encoding, so the receiver decodes it
        // the same way newInstance encodes.
        setFragmentResult(
            RESULT_KEY,
            bundleOf(
                EXTRA_BUILD_TYPE to selectedBuildTypes.ordinal,
                EXTRA_DEV_ENV_NUMBER to devEnvNumber
            )
        )

        // Closes only after the result is set, so a confirmed choice is posted before the dialog
        // goes away.
        dismissFragment()
    }

    private fun dismissFragment() = dismiss()

}
