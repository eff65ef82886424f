/*
 * Draws a start screen whose column has only its top corners rounded, a gradient header carrying a
 * logo and a close icon, then a title, a description and one wide button. The caller supplies all
 * text and both callbacks, and nothing is remembered between recompositions. A tap on the close
 * icon runs onSecondaryClick and a tap on the button runs onButtonClick.
 */
package team.vk.cloud.family.ui.freemium

import resources.FamilyIcons
import resources.FamilyStrings
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.cloud.colors.LocalCloudColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

/**
 * Every parameter has a default, so a call with no arguments draws empty texts, an empty button
 * label and controls that do nothing when tapped.
 */
@Composable
fun FamilyFreemiumStartScreen(
    title: String = "",
    description: String = "",
    buttonText: String = "",
    onButtonClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // Clip comes before background so the primary background is painted only inside the rounded
    // top corners; in the other order the square corners would show.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp
                )
            )
            .background(LocalCloudColors.current.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box takes the height of its taller child. The close icon's modifiers apply in order:
        // clickable first, so the tap area takes in the outer 16dp padding, while the secondary
        // background sits inside it with 12dp around the glyph.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFF3E8FFF),
                            Color(
                                0xFFABD8FF
                            ))
                    )
                ),
            contentAlignment = Alignment.Center) {
            // The logo is centred with 40dp above it and no padding below, so the gradient ends at
            // the logo's lower edge.
            Icon(
                painter = painterResource(FamilyIcons.family_logo_l),
                contentDescription = stringResource(FamilyStrings.family_send_icon_content_description),
                modifier = Modifier.padding(top = 40.dp),
                tint = Color.White
            )
            // Close button in the top-right corner of the header
            Icon(
                painter = painterResource(FamilyIcons.union),
                contentDescription = stringResource(FamilyStrings.close),
                modifier = Modifier
                    .clickable { onSecondaryClick() }
                    .padding(16.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(LocalCloudColors.current.background.secondary, RoundedCornerShape(16.dp))
                    .padding(12.dp)
                    .align(Alignment.TopEnd),
                tint = LocalCloudColors.current.icon.primary
            )
        }
        // The vertical gaps run 30, 10, 28 and 16dp from the header down to the bottom of the
        // column.
        Spacer(modifier = Modifier.height(30.dp))
        // Title and description share a 16dp side inset and take their styles from the current
        // theme's text styles.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = LocalCloudTextStyles.current.headline
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = description,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = LocalCloudTextStyles.current.body
        )
        Spacer(modifier = Modifier.height(28.dp))
        // The button spans the full width less 16dp on each side, matching the text inset, and
        // passes onButtonClick through unchanged.
        CloudExtraLargeTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = buttonText,
            onClick = onButtonClick
        )
        // This gap keeps the button off the column's bottom edge.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
