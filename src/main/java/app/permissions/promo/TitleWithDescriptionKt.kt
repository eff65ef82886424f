/*
 * Renders a full-width, left-aligned heading above a body paragraph, taking text styles and colors
 * from the cloud composition locals, and tags both texts so UI tests can locate them.
 */
package app.permissions.promo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles

/**
 * The caller's modifier applies only to the outer column; each text builds its own modifier that
 * carries just its test tag.
 */
@Composable
fun TitleWithDescription(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            style = LocalCloudTextStyles.current.titleStyle,
            color = LocalCloudColors.current.text.primary,
            textAlign = TextAlign.Start,
            modifier = Modifier.testTag("DESCRIPTION_SCREEN_TITLE_TEST_TAG"),
        )

        // A fixed 12 dp gap separates title and description and does not change with the chosen
        // text styles.
        Spacer(Modifier.height(12.dp))

        Text(
            text = description,
            style = LocalCloudTextStyles.current.bodyStyle,
            color = LocalCloudColors.current.text.primary,
            textAlign = TextAlign.Start,
            modifier = Modifier.testTag("DESCRIPTION_SCREEN_DESCRIPTION_TEST_TAG"),
        )
    }
}
