/*
 * Renders a full-width, vertically centered error screen with an error icon, the title and
 * description as centered text, and a refresh button that calls the caller's onRefreshClick.
 * Colors, text styles and the button shape come from composition locals, so the screen follows
 * whichever theme is provided above it. Each element carries a test tag so UI tests can find it.
 */
package ui.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import ixrinor.IxriNorLocal as LocalReaderColors
import resources.IconResources
import resources.R_Strings
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance

/**
 * Error view
 *
 * @param title Title of the error view
 * @param description More detailed description
 * @param modifier Modifier for customization
 * @param onRefreshClick Action on refresh button click
 */
@Composable
internal fun ErrorView(
    title: String,
    description: String,
    onRefreshClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so anything it sets wraps the test tag, the
    // full width, the background and the 50dp inner padding added here.
    Column(
        modifier = modifier
            .testTag("r7_error_screen")
            .fillMaxWidth()
            .background(color = LocalReaderColors.current.background.primary)
            .padding(50.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title doubles as the icon's content description, so accessibility services read the
        // error title for the image.
        Image(
            modifier = Modifier
                .testTag("r7_error_icon")
                .size(56.dp),
            imageVector = ImageVector.vectorResource(id = IconResources.errorIcon),
            contentDescription = title
        )

        // A 32dp gap separates the icon from the text block, and another 32dp gap separates the
        // text block from the button.
        Spacer(modifier = Modifier.height(32.dp))

        // Keeps the theme's title style but forces the size to 22sp.
        Text(
            modifier = Modifier.testTag("r7_title_tag"),
            text = title,
            textAlign = TextAlign.Center,
            style = LocalCloudTextStyles.current.title.copy(
                fontSize = 22.sp,
            ),
        )
        // Only 8dp between title and description keeps them visually grouped.
        Spacer(modifier = Modifier.height(8.dp))
        // The explicit 16sp fontSize takes precedence over the size in the body style, and the
        // color is the theme's secondary text color.
        Text(
            modifier = Modifier.testTag("r7_description_tag"),
            text = description,
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
            style = LocalCloudTextStyles.current.body,
            color = LocalCloudColors.current.text.secondary,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Because the 84dp bottom padding comes before the size constraints, it sits outside the
        // button, which stays 44dp tall and between 220dp and 240dp wide, so the button takes
        // 128dp of vertical space in total.
        CloudButton(
            modifier = Modifier
                .testTag("r7_refresh_button_tag")
                .padding(bottom = 84.dp)
                .widthIn(min = 220.dp, max = 240.dp)
                .height(44.dp),
            text = stringResource(R_Strings.refresh),
            textStyle = LocalCloudTextStyles.current.button,
            shape = LocalCloudShapes.current.button,
            colors = CloudButtonAppearance.neutral(),
            padding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
            onClick = onRefreshClick
        )
    }
}
