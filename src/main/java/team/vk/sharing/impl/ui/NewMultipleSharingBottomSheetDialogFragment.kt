/*
 * Shows a bottom sheet with two sharing actions for a selection of files, drawn with Compose
 * inside a dialog fragment. The companion's show puts the selection id, file list, place and
 * source into the arguments and shows the fragment. Button taps and sheet dismissal go to the view
 * model as SharingNavigation events. The view model answers with SharingCompletion values on its
 * effects flow, and each one closes the sheet, sometimes after calling shareSelection or posting a
 * success flag as a fragment result. The lateinit fields must be set before onCreateView runs,
 * since the content reads themeProvider and the effects read sharingDependencies.
 */
package team.vk.sharing.impl.ui

import theme2.AppTheme
import strings.SharingStrings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.branetix.icons.Chain24Icon
import app.branetix.icons.Document24Icon
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButtonWithIcon
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.impl.dependencies.SharingDependencies
import team.vk.sharing.impl.presentation.SharingCompletion
import team.vk.sharing.impl.presentation.SharingNavigation
import team.vk.sharing.impl.presentation.SharingViewModel

class NewMultipleSharingBottomSheetDialogFragment : MultipleSharingBottomSheetHiltBase() {

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var sharingDependencies: SharingDependencies

    /**
     * viewModels keeps the view model in this fragment's ViewModelStore, so the same instance
     * outlives view recreation while the fragment lives.
     */
    private val viewModel by viewModels<SharingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // This ties disposal to the view tree's lifecycle owner, which cancels the effect
            // collector below when the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
                    NewMultipleSharingBottomSheetDialogFragmentEffects(viewModel.effects)
                    NewMultipleSharingBottomSheetDialogFragmentContent(viewModel::sendEvent)
                }
            }
        }
    }

    @Composable
    fun NewMultipleSharingBottomSheetDialogFragmentEffects(
        effects: Flow<SharingCompletion>
    ) {
        // The Unit key starts the collector once when this enters composition and keeps it across
        // recompositions, so only one collector runs on the flow.
        LaunchedEffect(Unit) {
            effects.collect { completion ->
                when(completion) {
                    // This closes the sheet without setting a fragment result, so a result
                    // listener gets nothing in this case.
                    SharingCompletion.Dismissed -> dismiss()
                    is SharingCompletion.FilesSharingCompleted -> {
                        // If the fragment is detached, activity is null and shareSelection is
                        // skipped, but a success result is still posted below.
                        activity?.let {
                            sharingDependencies.preferences().shareSelection(
                                activity = it,
                                selectionId = completion.selectionId,
                                sharingSource = completion.sharingSource,
                                sharingPlace = completion.sharingPlace,
                            )
                        }

                        dismissWithResult(isSuccess = true)
                    }
                    is SharingCompletion.AlbumSharingCompleted -> dismissWithResult(isSuccess = completion.isSuccess)
                }
            }
        }
    }

    @Composable
    fun NewMultipleSharingBottomSheetDialogFragmentContent(
        onEvent: (SharingNavigation) -> Unit = {}
    ) {
        // Dismissal is forwarded to the view model as NavigateBack rather than closing the sheet
        // here. The sheet only closes when a completion comes back through the effects flow.
        CloudActionSheet(
            title = stringResource(SharingStrings.title),
            onDismiss = { onEvent(SharingNavigation.NavigateBack) },
            contentPadding = PaddingValues(all = 16.dp),
            actionPadding = PaddingValues(bottom = 16.dp)
        ) {
            // The test tags let UI tests find the card and each button.
            Column(
                modifier = Modifier
                    .testTag("CLOUD_MODAL_CARD_SHARING")
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The accent button sends NavigateClose to the view model.
                CloudLargeTextButtonWithIcon(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("CLOUD_MODAL_CARD_SHARING_DIALOG_BUTTON_TEST_TAG"),
                    text = stringResource(SharingStrings.sharingButton),
                    colors = CloudButtonAppearance.accent(),
                    startIcon = VkUiIcons.Outlined.Chain24Icon,
                    onClick = { onEvent(SharingNavigation.NavigateClose) }
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The secondary button sends NavigateRetry to the view model.
                CloudLargeTextButtonWithIcon(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("CLOUD_MODAL_CARD_FILE_DIALOG_BUTTON_TEST_TAG"),
                    text = stringResource(SharingStrings.fileButton),
                    colors = CloudButtonAppearance.neutralSecondary(),
                    startIcon = VkUiIcons.Outlined.Document24Icon,
                    onClick = { onEvent(SharingNavigation.NavigateRetry) }
                )
            }
        }
    }

    /**
     * The result is set before dismiss so that a listener on the parent fragment manager under
     * this request key receives it. For example, AlbumSharingCompleted with isSuccess false posts
     * a bundle whose MULTIPLE_SHARING_PARAM_IS_SUCCESS is false.
     */
    private fun BottomSheetDialogFragment.dismissWithResult(isSuccess: Boolean) {
        setFragmentResult(
            "MULTIPLE_SHARING_REQUEST_KEY",
            bundleOf("MULTIPLE_SHARING_PARAM_IS_SUCCESS" to isSuccess)
        )

        dismiss()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            selectionId: Long,
            files: List<String>,
            sharingPlace: SharingPlace,
            sharingSource: SharingSource,
        ) {
            val fragment = NewMultipleSharingBottomSheetDialogFragment()
            // The values are passed as arguments rather than constructor parameters because the
            // fragment manager keeps the arguments and restores them if the fragment is recreated.
            fragment.arguments = bundleOf(
                "param_selection_id" to selectionId,
                "param_files" to files,
                "param_sharing_place" to sharingPlace,
                "param_sharing_source" to sharingSource,
            )

            // The tag names this fragment in the manager, and show commits the transaction that
            // adds it.
            fragment.show(fragmentManager, "NewMultipleSharingBottomSheetDialogFragment")
        }
    }
}
