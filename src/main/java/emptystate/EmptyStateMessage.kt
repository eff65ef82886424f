package emptystate

import album.screen.EmptyAlbumBox
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The plain centred empty-state message (the older album empty state), drawn by [EmptyAlbumBox]. */
@Composable
fun EmptyStateMessage(
    text: String,
    modifier: Modifier = Modifier.padding(16.dp, 24.dp),
) = EmptyAlbumBox(modifier = modifier, text = text)
