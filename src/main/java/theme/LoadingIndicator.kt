package theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A progress spinner centred in the space it is given; drawn white in the dark theme, otherwise
 * black.
 */
@Composable
fun LoadingIndicator(isDarkTheme: Boolean) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = if (isDarkTheme) Color.White else Color.Black)
    }
}
