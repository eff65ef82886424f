package placeholders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R

/**
 * Full-size load error: a centred text - the app's network error text when [networkError], else its generic error text
 * (the strings the app's other screens show, R.string.network_error / R.string.error).
 */
@Composable
fun NetworkErrorScreen(networkError: Boolean) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Drawn over the viewers' dark backdrop: the text colour CloudErrorScreen uses on a transparent background.
        Text(
            text = stringResource(if (networkError) R.string.network_error else R.string.error),
            color = LocalCloudColors.current.texts.onTransparent,
        )
    }
}
