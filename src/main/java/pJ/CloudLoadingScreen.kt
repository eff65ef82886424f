/*
 * Fills the screen with a centered loading animation above a one-line label, with test tags on
 * both the screen and the label.
 */
package pJ

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.ui.errors.ErrorResources
import loadingstyle.LoadingStyle
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.LoadingAnimation

/**
 * The backgroundColor default reads style, so LoadingStyle.BOOK gets the theme background while
 * any other style gets white; passing backgroundColor explicitly overrides both.
 */
@Composable
fun CloudLoadingScreen(
    contentColor: Color = LocalCloudColors.current.text.primary,
    @StringRes label: Int = ErrorResources.loadingLabel,
    style: LoadingStyle = LoadingStyle.DEFAULT,
    backgroundColor: Color =
        if (style == LoadingStyle.BOOK) LocalCloudColors.current.background.colorBackground else Color.White,
) {
    // The test tags let UI tests find the screen and its label by these exact strings.
    Column(
        modifier = Modifier
            .testTag("CloudLoadingScreen")
            .fillMaxSize()
            .background(backgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The animation has a fixed 80dp size, and the 58dp gap below keeps the label at a set
        // offset from it.
        LoadingAnimation(
            modifier = Modifier.size(80.dp)
        )
        Spacer(modifier = Modifier.height(58.dp))
        // maxLines = 1 cuts longer labels to a single line instead of wrapping them.
        Text(
            text = stringResource(label),
            modifier = Modifier.testTag("loading_label"),
            style = LocalCloudTextStyles.current.title,
            color = contentColor,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
