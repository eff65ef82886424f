package ru.pelraro.cloud.feature.screenshot.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.R

/**
 * Body of the screenshot banner: a title with a close button, then the share actions; sharing as a
 * link is offered only when [isShareAsLinkEnabled].
 */
@Composable
internal fun BannerContent(
    isShareAsLinkEnabled: Boolean,
    onCloseClick: () -> Unit,
    onShareAsLinkClick: () -> Unit,
    onShareAsFileClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.screenshot_banner_title),
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onCloseClick) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
        if (isShareAsLinkEnabled) {
            TextButton(onClick = onShareAsLinkClick) {
                Text(text = stringResource(R.string.screenshot_banner_share_as_link))
            }
        }
        TextButton(onClick = onShareAsFileClick) {
            Text(text = stringResource(R.string.screenshot_banner_share_as_file))
        }
    }
}
