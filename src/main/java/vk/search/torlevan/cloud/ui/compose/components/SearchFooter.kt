/*
 * Draws a full-width "show all" button under a search result block, reporting its block type
 * through onAllClicked. The button has no ripple. While it is pressed, a remembered interaction
 * source switches its background to the pressed colour. The test tag is chosen from the block
 * type, with a fixed fallback for other types.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resourceids.FilterLabels
import app.ui.theme2.LocalSearchColors
import app.ui.theme3.LocalCloudTextStyles
import vk.search.torlevan.cloud.domain.models.SearchResultUi

@Composable
fun SearchFooter(
    type: SearchResultUi.Type,
    onAllClicked: (SearchResultUi.Type, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembering the source keeps the same instance across recompositions, so the pressed state
    // collected below stays attached to the clickable.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    val isPressed = interactionSource.collectIsPressedAsState()

    // Each listed type has its own tag, and any other type shares one fallback tag.
    val testTag = when (type) {
        SearchResultUi.Type.FILES_NAME -> "BlockByNameAllButton"
        SearchResultUi.Type.FILES_CONTENT -> "BlockByContentAllButton"
        SearchResultUi.Type.OBJECTS -> "SearchBlockObjectsAllButton"
        SearchResultUi.Type.PEOPLE -> "SearchBlockPeopleAllButton"
        SearchResultUi.Type.ATTRACTIONS -> "SearchBlockAttractionsAllButton"
        else -> "/* no-op */"
    }

    // Modifier order sets the sizes. The top padding is applied before height, so the box takes 16
    // + 44 = 60dp, and only the lower 44dp is coloured and clickable. The 12dp vertical padding
    // after clickable leaves 20dp for the label.
    Box(
        modifier = modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .height(44.dp)
            .background(
                color = if (isPressed.value) LocalSearchColors.current.background.colorButtonBackgroundPressed
                else LocalSearchColors.current.background.colorButtonBackground,
                RoundedCornerShape(12.dp)
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // The second argument is always 0 from this button.
                onAllClicked(type, 0)
            }
            .padding(vertical = 12.dp)
            .testTag(testTag),
        contentAlignment = Alignment.Center
    ) {
        // The label comes from a string resource, so its wording depends on the locale.
        Text(
            text = stringResource(FilterLabels.showAll),
            modifier = Modifier
                .align(Alignment.Center),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.buttonLabel
        )
    }
}
