package theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.cloud.colors.LocalCloudColors

/**
 * A progress spinner centred in the space it is given, in the accent icon colour of the current
 * cloud theme. [isDarkTheme] is accepted and not read: the theme the caller draws in already follows it.
 */
@Composable
fun LoadingIndicator(isDarkTheme: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = LocalCloudColors.current.icon.accent)
    }
}
