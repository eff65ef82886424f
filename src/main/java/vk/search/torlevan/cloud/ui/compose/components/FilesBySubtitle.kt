/*
 * Renders one start-aligned subtitle line for a search result. The string resource depends on
 * whether the result is Idle, and the text takes the theme's subtitle style from a composition
 * local.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import typography.TextDefaults
import app.resourceids.FilterLabels
import theme.textstyles.LocalCloudTextStyles as localCloudTextStyles
import vk.search.torlevan.cloud.domain.models.SearchResultUi

@Composable
internal fun FilesBySubtitle(item: SearchResultUi) {
    // Fixed 16dp side insets and an 11dp bottom gap frame the text, and fillMaxWidth stretches the
    // column across the available width.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 11.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The idle state has its own subtitle; every other result shares one
        val txt = when (item) {
            is SearchResultUi.Idle -> stringResource(FilterLabels.idleSubtitle)
            else -> stringResource(FilterLabels.defaultSubtitle)
        }
        // The Column's Start alignment places the Text, while TextDefaults.align() sets how its
        // lines align inside it.
        Text(
            text = txt,
            textAlign = TextDefaults.align(),
            style = localCloudTextStyles.current.subtitle,
        )
    }
}
