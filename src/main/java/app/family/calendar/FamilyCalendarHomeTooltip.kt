/*
 * Shows a tooltip popup in top-left mode, with a title, a description and an action button stacked
 * on the start side and an image pinned to the top end. The button calls onViewClick, and the
 * popup's dismiss request goes to onDismiss. The composable keeps no state, so the caller decides
 * when it is shown and when it goes away. Each element carries its own test tag so UI tests can
 * find it.
 */
package app.family.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import familyresources.FamilyIcons
import familyresources.ImageResources
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipPopup
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton
import team.vk.cloud.core.ui.test.setDrawableId

@Composable
fun FamilyCalendarHomeTooltip(
    onViewClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The dismiss request is passed straight to onDismiss. Nothing here hides the tooltip, so the
    // caller must stop composing it.
    CloudTooltipPopup(
        mode = CloudTooltipMode.TOP_LEFT,
        onDismissRequest = onDismiss,
    ) {
        // The Box pads only the start and top. Spacing on the end comes from the column's 120dp
        // end padding, and spacing at the bottom comes from the button's 16dp bottom padding.
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp),
        ) {
            // Text block leaves room on the end side for the image.
            Column(
                modifier = Modifier
                    .padding(end = 120.dp)
                    .align(Alignment.TopStart),
            ) {
                Text(
                    text = stringResource(FamilyIcons.tooltipTitle),
                    modifier = Modifier.testTag("FAMILY_SECTION_CALENDAR_HOME_TOOLTIP_TITLE_TAG"),
                    style = LocalCloudTextStyles.current.titleText
                )

                Text(
                    text = stringResource(FamilyIcons.tooltipDescription),
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .testTag("FAMILY_SECTION_CALENDAR_HOME_TOOLTIP_DESCRIPTION_TAG"),
                    style = LocalCloudTextStyles.current.bodyText
                )

                // This 16dp bottom padding is the only space below the content, because the Box
                // adds none at the bottom.
                CloudMediumTextButton(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 16.dp)
                        .testTag("FAMILY_SECTION_CALENDAR_HOME_TOOLTIP_ACTION_BUTTON_TAG"),
                    text = stringResource(FamilyIcons.tooltipAction),
                    onClick = onViewClick
                )
            }

            // Color.Unspecified as the tint draws the image in its own colours instead of tinting
            // it with the content colour.
            Icon(
                painter = painterResource(ImageResources.tooltipImage),
                contentDescription = stringResource(FamilyIcons.tooltipImageDescription),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .testTag("FAMILY_SECTION_CALENDAR_HOME_TOOLTIP_IMAGE_TAG")
                    .semantics {
                        // The same resource passed to painterResource is recorded in the node's
                        // semantics next to the test tag, so the two always name one image.
                        setDrawableId(ImageResources.tooltipImage)
                    },
                tint = Color.Unspecified
            )
        }
    }
}
