/*
 * Renders a heading for a section of search results. It looks up the string resource held by the
 * title model and shows it in the cloud subtitle style, inside a full-width row with fixed
 * padding. The caller's tag is attached to the text so tests can find it.
 */
package vk.search.torlevan.cloud.ui.compose.components

import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import vk.search.torlevan.cloud.domain.models.SearchResultUi

@Composable
fun ResultTitle(
    title: SearchResultUi.SearchResultTitle,
    tag: String
) {
    Row(
        modifier = Modifier
            .padding(
                start = 24.dp,
                top = 20.dp,
                end = 16.dp,
                bottom = 20.dp
            )
            .fillMaxWidth()
    ) {
        // title.title is a string resource id, so the displayed text follows the current locale.
        Text(
            text = stringResource(id = title.title),
            modifier = Modifier.testTag(tag),
            style = LocalCloudTextStyles.current.subtitle
        )
    }
}
