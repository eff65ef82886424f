/*
 * Draws the right-hand toolbar actions of the family section: an optional calendar button with a
 * badge and a tooltip, followed by a create button that is always shown. Every parameter has a
 * default, so the composable can be called with no arguments.
 */
package team.vk.cloud.family.impl.common.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.family.calendar.FamilySectionCalendarTooltip
import app.branetix.icons.Calendar20
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithBadge
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.Add20
import team.vk.cloud.core.ui.test.setImageVectorName
import team.vk.cloud.family.impl.common.presentation.FamilySectionState

@Composable
fun RightCloudToolbarContent(
    calendarToolbarState: FamilySectionState.CalendarToolbarState = FamilySectionState.CalendarToolbarState(),
    onCreateClick: () -> Unit = {},
    onCalendarClick: () -> Unit = {},
    onDropdownClick: () -> Unit = {},
    onDropdownDismiss: () -> Unit = {},
) {
    // When enabled is false, neither the calendar button nor its tooltip is drawn, whatever
    // showIndicator or showTooltip hold.
    if (calendarToolbarState.enabled) {
        CloudNavbarButtonWithBadge(
            modifier = Modifier
                .padding(end = 8.dp)
                .testTag("FAMILY_SECTION_TOOLBAR_CALENDAR_BUTTON_TAG")
                .semantics {
                    // Records the icon's name in semantics so UI tests can check which icon the
                    // tagged button shows.
                    setImageVectorName(VkUiIcons.Outlined.Calendar20.name)
                },
            icon = VkUiIcons.Outlined.Calendar20,
            selected = calendarToolbarState.showIndicator,
            onClick = onCalendarClick,
        )

        if (calendarToolbarState.showTooltip) {
            // The tooltip's button calls onDropdownClick, while a tap on the tooltip itself calls
            // onDropdownDismiss.
            FamilySectionCalendarTooltip(
                buttonTextRes = calendarToolbarState.tooltipTextRes,
                onButtonClick = onDropdownClick,
                onTooltipClick = onDropdownDismiss,
            )
        }
    }

    CloudNavbarButtonWithIcon(
        modifier = Modifier
            .testTag("FAMILY_SECTION_TOOLBAR_CREATE_BUTTON_TAG")
            .semantics {
                setImageVectorName(VkUiIcons.Outlined.Add20.name)
            },
        icon = VkUiIcons.Outlined.Add20,
        onClick = onCreateClick,
    )
}
