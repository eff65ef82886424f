package searching

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.cloud.colors.LocalCloudColors

/**
 * Shown while the files to clean are being looked for: a progress indicator in the middle of the
 * screen while [isSearching].
 */
@Composable
fun CleanupSearchingScreen(
    paddingValues: PaddingValues,
    isSearching: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.Center,
    ) {
        if (isSearching) {
            CircularProgressIndicator(color = LocalCloudColors.current.icon.accent)
        }
    }
}
