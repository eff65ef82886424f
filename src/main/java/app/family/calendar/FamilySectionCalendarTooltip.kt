/*
 * Shows a tooltip card for the family section calendar, anchored at the top right, with a title, a
 * description and an optional action button. The title and description strings come from
 * `FamilyIcons` resource ids, and text styles come from the `LocalCloudTextStyles` composition
 * local. Each visible element carries a test tag so UI tests can find it.
 */
package app.family.calendar

import familyresources.FamilyIcons
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltip
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltipMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton

/**
 * With the default `buttonTextRes` of 0, no button is shown. `offset` moves the tooltip away from
 * its `TopEnd` alignment.
 */
@Composable
internal fun FamilySectionCalendarTooltip(
    offset: IntOffset = IntOffset.Zero,
    buttonTextRes: Int = 0,
    onButtonClick: () -> Unit = {},
    onTooltipClick: () -> Unit = {}
) {
    // `onDismiss` receives `onTooltipClick`, so any dismissal the tooltip reports calls the
    // tooltip-click callback.
    CloudTooltip(
        mode = CloudTooltipMode.TOP_RIGHT,
        alignment = Alignment.TopEnd,
        offset = offset,
        onDismiss = onTooltipClick,
    ) {
        // The end padding of 30dp wraps the 16dp padding, so the right inset is 46dp and the other
        // sides are 16dp.
        Column(
            modifier = Modifier
                .padding(end = 30.dp)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.testTag("FAMILY_SECTION_CALENDAR_TOOLTIP_TITLE_TAG"),
                text = stringResource(FamilyIcons.familySectionCalendarTooltipTitle),
                style = LocalCloudTextStyles.current.titleStyle,
            )
            // `wrapContentWidth(Start)` keeps the description only as wide as its text, aligned to
            // the left.
            Text(
                modifier = Modifier
                    .wrapContentWidth(Alignment.Start)
                    .padding(top = 4.dp)
                    .testTag("FAMILY_SECTION_CALENDAR_TOOLTIP_DESCRIPTION_TAG"),
                text = stringResource(FamilyIcons.familySectionCalendarTooltipDescription),
                style = LocalCloudTextStyles.current.descriptionStyle,
            )
            // Android never assigns 0 as a resource id, so 0 means "no button" and any other id
            // shows one.
            if (buttonTextRes != 0) {
                // Clicking the button only calls `onButtonClick`; it does not call the dismiss
                // callback.
                CloudMediumTextButton(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .testTag("FAMILY_SECTION_CALENDAR_TOOLTIP_ACTION_BUTTON_TAG"),
                    text = stringResource(buttonTextRes),
                    onClick = onButtonClick
                )
            }
        }
    }
}
