package vk.search.torlevan.cloud.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resourceids.ResourceIds

/**
 * The compose "nothing found" screen: the no-results image, then its title and subtitle.
 */
@Composable
fun SearchNotFoundContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 30.dp, end = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(ResourceIds.Drawables.noResultsImage),
            contentDescription = stringResource(ResourceIds.FilterLabels.noResultsDescription),
            modifier = Modifier.padding(bottom = 46.dp),
        )
        Text(
            text = stringResource(ResourceIds.FilterLabels.noResultsTitle),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(bottom = 12.dp),
        )
        Text(
            text = stringResource(ResourceIds.FilterLabels.noResultsSubtitle),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
