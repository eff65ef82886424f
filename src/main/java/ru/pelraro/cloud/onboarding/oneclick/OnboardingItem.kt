/*
 * Renders one onboarding card: an image beside a title and a description, and, when the item
 * carries a checkbox object, a custom checkbox row under them. The checked value is read from that
 * object on each composition. A tap never changes it directly; it passes the inverted value to the
 * caller's callback. The box therefore only looks different once the caller's change shows up in
 * isChecked() on a later composition. Title and subtitle test tags come from the item; the
 * checkbox and its icon use fixed tags.
 */
package ru.pelraro.cloud.onboarding.oneclick

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.R
import ru.pelraro.cloud.onboarding.oneclick.models.OnboardingListItem
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * imageRes, title and description must be valid resource ids, because painterResource and
 * stringResource resolve them directly during composition.
 */
@Composable
fun OnboardingItem(
    onboardingListItem: OnboardingListItem,
    changeAutouploadCheckboxState: (Boolean) -> Unit,
) {
    // The clip comes before background, so the primary color is painted only inside the 16dp
    // rounded shape. With the order swapped, square corners would show.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = LocalCloudColors.current.background.primary)
    ) {
        // The start padding is half the end padding. The 9dp spacing separates the header row from
        // the optional checkbox row.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 8.dp, end = 16.dp, top = 14.dp, bottom = 16.dp),
            //@formatter:off
            verticalArrangement   = Arrangement.spacedBy(9.dp),
            //@formatter:on
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(onboardingListItem.imageRes),
                    contentDescription = null
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // The 2dp top padding shifts only the title, not the description.
                    Text(
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .testTag(onboardingListItem.testTagTitle),
                        text = stringResource(id = onboardingListItem.title),
                        style = LocalCloudTextStyles.current.title,
                    )
                    Text(
                        modifier = Modifier
                            .testTag(onboardingListItem.testTagSubtitle),
                        text = stringResource(id = onboardingListItem.description),
                        style = LocalCloudTextStyles.current.body,
                        color = LocalCloudColors.current.text.secondary,
                    )
                }
            }

            // When the item has no checkbox object, this whole row is skipped and the card holds
            // only the header.
            onboardingListItem.onboardingCheckBoxItem?.let {
                // The value is read once, so the border, fill, icon and click handler all agree
                // within this composition.
                val isChecked = it.isChecked()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 19.dp),
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unchecked gives a 1.5dp default-colored border around a primary fill.
                    // Checked gives a zero-width border, so no outline shows and the accent fill
                    // of the inner Box is the only edge.
                    Surface(
                        border = if (!isChecked) {
                            BorderStroke(
                                width = 1.5.dp,
                                color = LocalCloudColors.current.getBorder().getDefault()
                            )
                        } else {
                            BorderStroke(
                                width = 0.dp,
                                color = LocalCloudColors.current.background.accent
                            )
                        },
                        color = LocalCloudColors.current.background.primary,
                        shape = RoundedCornerShape(4.dp),
                        elevation = 0.dp
                    ) {
                        // Only this 20dp box is clickable. remember is keyed on the callback and
                        // isChecked, so the click lambda is rebuilt only when either changes. For
                        // example, if isChecked is false, a tap calls
                        // changeAutouploadCheckboxState(true).
                        Box(
                            modifier = Modifier
                                .background(
                                    if (isChecked) {
                                        LocalCloudColors.current.background.accent
                                    } else {
                                        LocalCloudColors.current.background.primary
                                    }
                                )
                                .testTag("autouploadCheckbox")
                                .clickable(
                                    onClick = remember(changeAutouploadCheckboxState, isChecked) {
                                        { changeAutouploadCheckboxState(!isChecked) }
                                    }
                                )
                                .size(20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The check mark is tinted with the primary background color, so it
                            // reads as a cut-out on the accent fill. Its contentDescription is
                            // empty.
                            if (isChecked) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_check),
                                    contentDescription = "",
                                    tint = LocalCloudColors.current.background.primary,
                                    modifier = Modifier.testTag("autouploadCheckboxIcon")
                                )
                            }
                        }
                    }
                    // The label sits beside the box but has no click handler, so tapping the text
                    // does not toggle the value.
                    Text(
                        text = stringResource(id = it.getTitle()),
                        style = LocalCloudTextStyles.current.body
                    )
                }
            }
        }
    }
}
