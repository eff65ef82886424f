/*
 * Draws a section header row: a title that takes the leftover width and, when showAll is set, a
 * tappable "show all" label at the right end that invokes the given callback. The caller owns all
 * state, and the row only reports taps.
 */
package ru.pelraro.cloud.albums.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.cloud.colors.LocalCloudColors
import strings.StringResources
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun AlbumsMainSectionTitle(
    modifier: Modifier = Modifier,
    title: String,
    showAll: Boolean = false,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // As the only weighted child, the title gets all width that the "show all" label does not
        // use, so the 0.7 value does not change the split. The title also overrides the row's top
        // alignment so it sits vertically centred.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(0.7f, true).testTag(
                    "album_section_title",
                ),
            style = LocalCloudTextStyles.current.sectionTitle,
            text = title,
        )
        if (showAll) {
            // This is remembered inside the branch, so turning showAll off and back on creates a
            // fresh source.
            val interactionSource = remember { MutableInteractionSource() }
            // Passing a null indication makes taps show no ripple or press effect.
            Text(
                modifier = Modifier
                    .testTag("album_section_title_all_button")
                    .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick() }
                    ),
                color = LocalCloudColors.current.text.action,
                style = LocalCloudTextStyles.current.action.copy(fontWeight = FontWeight.Normal),
                text = stringResource(StringResources.showAll),
            )
        }
    }
}
