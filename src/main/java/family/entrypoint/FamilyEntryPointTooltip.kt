/*
 * Renders a tooltip in top-left mode with a title, a description and a text button beside an
 * image. The button passes taps to onViewClick, and onDismiss goes straight to the tooltip. The
 * public function only wires the callbacks into CloudTooltip, and the private one builds the body,
 * giving each element a fixed test tag for UI tests.
 */
package family.entrypoint

import androidx.compose.foundation.layout.Arrangement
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

import family.resources.FamilyIcons
import family.resources.ImageResources

import theme.textstyles.LocalCloudTextStyles

import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltip
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton

import team.vk.cloud.core.ui.test.setDrawableId

@Composable
fun FamilyEntryPointTooltip(
    onViewClick: () -> Unit,
    onDismiss: () -> Unit
) {
    CloudTooltip(
        mode = CloudTooltipMode.TOP_LEFT,
        onDismiss = onDismiss,
        content = { tooltipContent(onViewClick) }
    )
}

@Composable
private fun tooltipContent(onViewClick: () -> Unit) {
    // Box stacks its children, so the icon, declared after the column, is drawn above the text.
    // The box pads only start and top, so the children supply end and bottom spacing.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The 100dp end padding keeps the text column out of the right side, where the icon is
        // aligned TopEnd in the same Box.
        Column(
            modifier = Modifier
                .padding(end = 100.dp)
                .align(Alignment.TopStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier
                    .testTag("FAMILY_SECTION_ENTRY_POINT_TOOLTIP_TITLE_TAG"),
                text = stringResource(FamilyIcons.entryPointTooltipTitle),
                style = LocalCloudTextStyles.current.title
            )

            Text(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .testTag("FAMILY_SECTION_ENTRY_POINT_TOOLTIP_DESCRIPTION_TAG"),
                text = stringResource(FamilyIcons.entryPointTooltipDescription),
                style = LocalCloudTextStyles.current.body
            )

            // The button's bottom padding gives the tooltip its bottom spacing, since the
            // enclosing Box adds none.
            CloudMediumTextButton(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 16.dp)
                    .testTag("FAMILY_SECTION_ENTRY_POINT_TOOLTIP_BUTTON_TAG"),
                text = stringResource(FamilyIcons.entryPointTooltipButton),
                onClick = onViewClick,
            )
        }
        // Color.Unspecified applies no tint, so the image keeps its own colors instead of being
        // recolored.
        Icon(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .testTag("FAMILY_SECTION_ENTRY_POINT_TOOLTIP_IMAGE_TAG")
                .semantics {
                    // Uses the same resource as the painter below, so the semantics entry matches
                    // the drawn image.
                    setDrawableId(
                        ImageResources.entryPointTooltipImage
                    )
                },
            painter = painterResource(ImageResources.entryPointTooltipImage),
            contentDescription = stringResource(FamilyIcons.entryPointTooltipIconDescription),
            tint = Color.Unspecified
        )
    }
}
