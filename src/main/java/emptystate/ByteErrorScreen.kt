package emptystate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Error screen with already resolved texts: centred title and message, and one button under them
 * that retries.
 */
@Composable
fun ByteErrorScreen(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    buttonText: String,
    onButtonClick: () -> Unit,
) = Column(
    modifier = modifier
        .fillMaxSize()
        .background(LocalCloudColors.current.background.primary)
        .padding(horizontal = 24.dp),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = LocalCloudTextStyles.current.title
    )
    Text(
        text = message,
        modifier = Modifier
            .padding(top = 12.dp, bottom = 16.dp)
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = LocalCloudTextStyles.current.body
    )
    CloudLargeTextButton(text = buttonText, onClick = onButtonClick)
}
