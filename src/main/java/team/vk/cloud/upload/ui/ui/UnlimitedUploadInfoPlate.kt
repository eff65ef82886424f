/*
 * Renders a card that explains unlimited upload. The card has a title, a close icon and a
 * headline. Below those come a section that can be hidden, a plan button and a toggle that shows
 * or hides the section. The section holds a description and three illustrated steps. The only
 * state inside the card is the expanded flag: the toggle row flips it and then reports the new
 * state through onExpand or onCollapse. Taps on the close icon and the plan button go straight to
 * the caller's lambdas. StepItem draws each step row, and test tags let UI tests find the card,
 * the close icon, the steps block, the button and the toggle.
 */
package team.vk.cloud.upload.ui.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import resources.AddToUserAlbumEffect
import resources.AddToUserAlbumState
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import textstyles.getLocalCloudTextStyles

@Composable
fun UnlimitedUploadInfoPlate(
    modifier: Modifier = Modifier,
    initiallyExpanded: Boolean = false,
    onSelectPlanClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
    onExpand: () -> Unit = {},
    onCollapse: () -> Unit = {},
) {
    // remember has no key, so initiallyExpanded only sets the first value. If the caller later
    // passes a different value, the flag is not reset; it changes only from taps on the toggle
    // row.
    var expanded by remember { mutableStateOf(initiallyExpanded) }

    // Background comes before padding, so the 16dp inset sits inside the rounded fill.
    // animateContentSize comes after padding, so the card's height change animates when the
    // section appears or disappears.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = getLocalCloudColors().current.backgrounds.secondary,
                shape = RoundedCornerShape(size = 12.dp),
            ).padding(all = 16.dp)
            .animateContentSize()
            .testTag("unlimited_upload_plate"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row: title + close icon
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Giving the title weight(1f) makes it take all width not used by the close icon. A
            // long title wraps instead of pushing the icon off the right edge.
            Text(
                text = stringResource(AddToUserAlbumState.title),
                modifier = Modifier.weight(1f),
                style = getLocalCloudTextStyles().current.title,
            )
            // The click has no indication, so a tap shows no ripple. Color.Unspecified draws the
            // vector in its own colors instead of tinting it.
            Icon(
                imageVector = ImageVector.vectorResource(AddToUserAlbumEffect.closeIcon),
                contentDescription = null,
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onCloseClick.invoke() },
                    ).testTag("unlimited_upload_plate_close_button"),
                tint = Color.Unspecified,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Headline
        Text(
            text = stringResource(AddToUserAlbumState.headline),
            style = getLocalCloudTextStyles().current.body,
        )

        // When the card is collapsed, this 20dp spacer is the only gap between the headline and
        // the button. When it is expanded, the description, a 12dp gap, the steps block and
        // another 12dp gap come after it.
        Spacer(modifier = Modifier.height(20.dp))

        // When the flag is false, this whole branch is left out of composition, not just hidden.
        // None of its texts or icons are loaded until the card is expanded.
        if (expanded) {
            // Description
            Text(
                text = stringResource(AddToUserAlbumState.description),
                style = getLocalCloudTextStyles().current.caption,
            )

            Spacer(modifier = Modifier.height(12.dp))
            // The steps block is filled with the muted color at 60% alpha, so the secondary card
            // background shows through. Its corner radius matches the card's 12dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = getLocalCloudColors()
                            .current
                            .fills()
                            .muted()
                            .copy(alpha = 0.6f),
                        shape = RoundedCornerShape(size = 12.dp),
                    ).padding(horizontal = 12.dp, vertical = 16.dp)
                    .testTag("unlimited_upload_plate_steps"),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The steps always appear in the order one, two, three, with an 18dp gap between
                // each pair.
                StepItem(
                    icon = painterResource(AddToUserAlbumEffect.stepOneIcon),
                    text = stringResource(AddToUserAlbumState.stepOne),
                )
                Spacer(modifier = Modifier.height(18.dp))
                StepItem(
                    icon = painterResource(AddToUserAlbumEffect.stepTwoIcon),
                    text = stringResource(AddToUserAlbumState.stepTwo),
                )
                Spacer(modifier = Modifier.height(18.dp))
                StepItem(
                    icon = painterResource(AddToUserAlbumEffect.stepThreeIcon),
                    text = stringResource(AddToUserAlbumState.stepThree),
                )
            }

            Spacer(modifier = Modifier.height(12.dp))
        }

        // Select plan button
        CloudButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("unlimited_upload_plate_select_plan_button"),
            text = stringResource(AddToUserAlbumState.selectPlan),
            onClick = onSelectPlanClick,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Expand/collapse toggle
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 44.dp)
                .align(Alignment.CenterHorizontally)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        expanded = !expanded
                        if (expanded) {
                            // The flag is flipped before this check, so the branch reads the new
                            // value. From collapsed, a tap sets it to true and calls onExpand; the
                            // next tap sets it to false and calls onCollapse. Each tap fires
                            // exactly one of the two callbacks.
                            onExpand.invoke()
                        } else {
                            onCollapse.invoke()
                        }
                    },
                ).testTag("unlimited_upload_plate_expand_button"),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label and the icon below read the same flag. While the card is expanded, the row
            // shows the collapse text and icon; while it is collapsed, it shows the expand ones.
            Text(
                text = if (expanded) {
                    stringResource(
                        AddToUserAlbumState.collapse,
                    )
                } else {
                    stringResource(
                        AddToUserAlbumState.expand,
                    )
                },
                color = getLocalCloudColors().current.texts.secondary,
                style = getLocalCloudTextStyles().current.caption,
            )

            // SpaceBetween on a full-width row pushes the text to the start and the icon to the
            // end. This spacer keeps at least 8dp between them when the text is long.
            Spacer(modifier = Modifier.width(width = 8.dp))

            Icon(
                imageVector = if (expanded) {
                    ImageVector.vectorResource(AddToUserAlbumEffect.collapseIcon)
                } else {
                    ImageVector.vectorResource(AddToUserAlbumEffect.expandIcon)
                },
                contentDescription = null,
                tint = getLocalCloudColors().current.icons.primary,
            )
        }
    }
}

/**
 * Lays out one step as a row, centred vertically. The untinted painter comes first, then an 8dp
 * gap, then the text in body style. There is no content description, so the icon adds nothing for
 * screen readers.
 */
@Composable
private fun StepItem(
    icon: Painter,
    text: String,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            tint = Color.Unspecified,
        )

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = text,
            style = getLocalCloudTextStyles().current.body,
        )
    }
}
