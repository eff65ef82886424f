/*
 * Draws the family onboarding panel: a close button, an illustration, a title and a description,
 * then two full-width buttons. It holds no state of its own and only forwards taps to the three
 * callbacks it is given.
 */
package app.onboarding

import resources.FamilyIcons
import resources.ImageResources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.textstyles.LocalCloudTextStyles
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

/**
 * Each callback fires only on its own control: onClose on the top-right icon, onAddMembers on the
 * first button and onLater on the second.
 */
@Composable
fun FamilyOnboardingScreen(
    onAddMembers: () -> Unit,
    onLater: () -> Unit,
    onClose: () -> Unit,
) {
    // Only the top corners are rounded (24dp), which gives a sheet edge. Because the padding comes
    // after the background, the sheet colour also fills the 16dp inset around the content.
    val modifier = Modifier
        .fillMaxWidth()
        .background(
            color = LocalCloudColors.current.backgrounds.sheet,
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        )
        .padding(16.dp)

    val alignment = Alignment.CenterHorizontally
    val arrangement = Arrangement.Top

    Column(
        modifier = modifier,
        verticalArrangement = arrangement,
        horizontalAlignment = alignment,
    ) {
        // Modifier order matters here: clip comes before clickable so the ripple stays inside the
        // 16dp rounded shape. The 12dp padding is applied after the background, so the tappable,
        // tinted circle is larger than the glyph. align(End) overrides the column's centred
        // alignment for this child only.
        Icon(
            painter = painterResource(
                ImageResources.closeIcon
            ),
            contentDescription = stringResource(
                FamilyIcons.closeDescription
            ),
            modifier = Modifier
                .clip(
                    shape = RoundedCornerShape(16.dp),
                )
                .clickable { onClose() }
                .background(
                    color = LocalCloudColors.current.backgrounds.closeButton(),
                    shape = RoundedCornerShape(16.dp),
                )
                .padding(12.dp)
                .align(
                    alignment = Alignment.End,
                ),
            tint = LocalCloudColors.current.icons.close,
        )

        // Color.Unspecified skips tinting, so the illustration keeps its own colours instead of
        // taking the icon tint.
        Icon(
            painter = painterResource(
                ImageResources.illustration
            ),
            contentDescription = stringResource(
                FamilyIcons.illustrationDescription
            ),
            tint = Color.Unspecified,
            modifier = Modifier.padding(top = 16.dp),
        )

        Text(
            text = stringResource(
                FamilyIcons.title
            ),
            style = LocalCloudTextStyles.current.title,
        )

        // The fixed spacers set the vertical rhythm: 10dp between the title and the description,
        // 28dp before the buttons, and 16dp between the two buttons.
        Spacer(
            modifier = Modifier.height(10.dp),
        )

        Text(
            text = stringResource(
                FamilyIcons.description
            ),
            style = LocalCloudTextStyles.current.body,
        )

        Spacer(
            modifier = Modifier.height(28.dp),
        )

        // No appearance is given, so this button uses the component's default styling, which
        // contrasts with the neutral appearance on the "later" button below.
        CloudExtraLargeTextButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(
                FamilyIcons.addMembers
            ),
            onClick = onAddMembers,
        )

        Spacer(
            modifier = Modifier.height(16.dp),
        )

        CloudExtraLargeTextButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(
                FamilyIcons.later
            ),
            appearance = CloudButtonAppearance.neutral(),
            onClick = onLater,
        )
    }
}
