/*
 * Builds the Compose content of a single-item sharing action sheet: a titled sheet with an
 * optional image preview above up to two full-width action buttons.
 * NewSingleSharingBottomSheetDialogFragmentContent reads the flags from SingleSharingConfig and
 * passes the two option flags, the activity and the event callback to
 * NewSingleSharingBottomSheetActions. Neither composable holds state of its own. Every user action
 * leaves as a SharingIntent passed to onEventSent, so the caller decides what dismissing, choosing
 * the link or choosing the file does.
 */
package team.vk.sharing.impl.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import app.branetix.icons.Chain24Icon
import app.branetix.icons.Document24Icon

import java.lang.ref.WeakReference

import androidx.compose.ui.res.stringResource
import compose.stringResource

import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButtonWithIcon
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer
import ru.pelraro.cloud.uikit.cloudui.compose.components.image.PreviewableCloudImage
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

import strings.SharingStrings

import team.vk.sharing.api.domain.model.SingleSharingConfig
import team.vk.sharing.impl.presentation.SharingIntent

/**
 * Shows the link button, the file button, both or neither, stacked and centred according to the
 * two flags; with both flags false the column is empty.
 */
@Composable
fun NewSingleSharingBottomSheetActions(
    sendLinkOption: Boolean,
    sendFileOption: Boolean,
    activity: FragmentActivity?,
    onEventSent: (SharingIntent) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The link button always sends SharingIntent.Refresh and, unlike the file button, does not
        // depend on the activity.
        if (sendLinkOption) {
            CloudLargeTextButtonWithIcon(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("CLOUD_MODAL_CARD_SINGLE_SHARING_BUTTON_LINK_TEST_TAG"),
                text = SharingStrings.link.stringResource,
                colors = CloudButtonAppearance.accent(),
                startIcon = VkUiIcons.Outlined.Chain24Icon,
                onClick = {
                    onEventSent(SharingIntent.Refresh)
                }
            )
        }

        // The 8 dp gap is added only when both buttons are shown, so a single button has no stray
        // space above or below it.
        if (sendLinkOption && sendFileOption) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        if (sendFileOption) {
            CloudLargeTextButtonWithIcon(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("CLOUD_MODAL_CARD_SINGLE_SHARING_BUTTON_FILE_TEST_TAG"),
                text = SharingStrings.file.stringResource,
                colors = CloudButtonAppearance.neutralSecondary(),
                startIcon = VkUiIcons.Outlined.Document24Icon,
                onClick = {
                    if (activity != null) {
                        // When the activity is null a tap sends nothing, so the button stays
                        // visible but does nothing. The activity is wrapped in a WeakReference so
                        // the intent does not keep it from being garbage-collected.
                        onEventSent(SharingIntent.ShareWithActivity(WeakReference(activity)))
                    }
                }
            )
        }
    }
}

/**
 * onEventSent defaults to a no-op, so if no callback is given, dismissing the sheet and tapping
 * the buttons have no effect.
 */
@Composable
fun NewSingleSharingBottomSheetDialogFragmentContent(
    sharingConfig: SingleSharingConfig,
    nodePath: String,
    activity: FragmentActivity?,
    onEventSent: (SharingIntent) -> Unit = {},
) {
    val title = SharingStrings.title.stringResource

    // Any dismissal that CloudActionSheet reports is turned into SharingIntent.Cancel.
    CloudActionSheet(
        title = title,
        contentPadding = PaddingValues(16.dp),
        actionPadding = PaddingValues(bottom = 16.dp),
        onDismiss = { onEventSent(SharingIntent.Cancel) },
        content = {
            Column(
                modifier = Modifier
                    .testTag("CLOUD_MODAL_CARD_SINGLE_SHARING_TEST_TAG")
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The preview loads from ImageSource.HashImage built from nodePath and is fixed at
                // 146 by 194 dp with 12 dp corners. The loading and placeholder shimmers use the
                // same size and clip, so the slot keeps its size while the image arrives.
                if (sharingConfig.withPreview) {
                    PreviewableCloudImage(
                        source = ImageSource.HashImage(nodePath),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .width(146.dp)
                            .height(194.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .testTag("CLOUD_MODAL_CARD_SINGLE_SHARING_PREVIEW_TEST_TAG"),
                        loading = {
                            CloudImageShimmer(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .width(146.dp)
                                    .height(194.dp)
                                    .clip(RoundedCornerShape(12.dp)),
                            )
                        },
                        placeholder = {
                            CloudImageShimmer(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .width(146.dp)
                                    .height(194.dp)
                                    .clip(RoundedCornerShape(12.dp)),
                            )
                        }
                    )
                    // The 20 dp gap is inside the preview branch, so without a preview the buttons
                    // start directly under the sheet's content padding.
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // Only the two option flags are passed down, not the whole config, and the same
                // callback receives the button events.
                NewSingleSharingBottomSheetActions(
                    sharingConfig.withSendLinkOption,
                    sharingConfig.withSendFileOption,
                    activity,
                    onEventSent
                )
            }
        }
    )
}
