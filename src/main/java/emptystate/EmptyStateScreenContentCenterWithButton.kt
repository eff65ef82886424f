package emptystate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Centred empty state for already resolved texts, like [emptyStateScreenContentCenterNoButton],
 * with the image drawn at [imageSize] and one button under the description.
 */
@Composable
public fun emptyStateScreenContentCenterWithButton(
    @DrawableRes iconRes: Int,
    title: String,
    description: String,
    imageSize: Dp,
    buttonText: String,
    buttonAppearance: CloudButtonColors,
    onButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("EMPTY_STATE_ROOT_TEST_TAG"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .size(imageSize)
                .testTag("EMPTY_STATE_IMAGE_TEST_TAG")
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .testTag("EMPTY_STATE_TEXT_TITLE_TEST_TAG"),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.title
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .testTag("EMPTY_STATE_TEXT_DESCRIPTION_TEST_TAG"),
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.description
        )
        CloudLargeTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 24.dp)
                .testTag("EMPTY_STATE_BUTTON_TEST_TAG"),
            text = buttonText,
            colors = buttonAppearance,
            onClick = onButtonClick
        )
    }
}
