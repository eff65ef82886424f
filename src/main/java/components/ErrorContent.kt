package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import resources.ViewerStrings
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton

/**
 * A viewer's load error, centred: the text placeholders.NetworkErrorScreen shows (network or generic error) and under it the
 * retry-labelled button that runs [onAction] - as the twin app/archive/viewer/ArchiveViewerErrorScreen, whose retry button also
 * closes the viewer.
 */
@Composable
fun ErrorContent(isNetworkError: Boolean, onAction: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(if (isNetworkError) R.string.network_error else R.string.error),
            color = LocalCloudColors.current.texts.onTransparent,
        )
        Spacer(modifier = Modifier.height(16.dp))
        CloudMediumTextButton(text = stringResource(ViewerStrings.retry), onClick = onAction)
    }
}
