/*
 * Renders an info card in two visual styles that share one content block: a title, body text and a
 * large text button that calls the caller's click handler. The Hard variant draws a rounded
 * outline around a row, with the icon to the left of the content. The Soft variant fills a rounded
 * card-colored background and places the icon in the bottom-end corner beneath a width-capped
 * content column. Both read colors and text styles from the cloud theme locals.
 */
package team.vk.cloud.family.ui.freemium

import resources.FamilyIcons
import app.cloud.colors.getLocalCloudColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import textstyles.getLocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton

/**
 * Emits its three children without its own container, so the caller's Column stacks them and sets
 * their padding; title and body share the primary text color, separated by 4dp and 12dp spacers.
 */
@Composable
private fun FamilyFreemiumInfoBlockContent(
    title: String = "",
    text: String = "",
    buttonText: String = "",
    onClick: () -> Unit = {},
) {
    val textColor = getLocalCloudColors().current.textColors.primary
    Text(
        text = title,
        color = textColor,
        style = getLocalCloudTextStyles().current.title,
    )
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        text = text,
        color = textColor,
        style = getLocalCloudTextStyles().current.body,
    )
    Spacer(modifier = Modifier.height(12.dp))
    CloudLargeTextButton(
        text = buttonText,
        onClick = onClick,
    )
}

@Composable
fun FamilyFreemiumInfoBlockHard(
    title: String = "",
    text: String = "",
    buttonText: String = "",
    iconRes: Int = 0,
    onClick: () -> Unit = {},
) {
    // Padding is applied before the border, so the 16dp margin lies outside the rounded outline
    // rather than inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .border(
                1.dp,
                getLocalCloudColors().current.border.secondary,
                RoundedCornerShape(20.dp),
            ),
    ) {
        // Unspecified tint keeps the drawable's own colors instead of recoloring it with the
        // default content tint.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = FamilyIcons.contentDescription),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
            ),
            tint = Color.Unspecified,
        )
        Column(
            modifier = Modifier
                .padding(16.dp),
        ) {
            FamilyFreemiumInfoBlockContent(
                title = title,
                text = text,
                buttonText = buttonText,
                onClick = onClick,
            )
        }
    }
}

@Composable
fun FamilyFreemiumInfoBlockSoft(
    title: String = "",
    text: String = "",
    buttonText: String = "",
    iconRes: Int = 0,
    onClick: () -> Unit = {},
) {
    // Box stacks children in order, so the icon composed first is drawn behind the column; the
    // background follows the padding, leaving a 16dp margin around the filled card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(
                getLocalCloudColors().current.surfaceColors.card,
                RoundedCornerShape(20.dp),
            ),
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = FamilyIcons.contentDescription),
            tint = Color.Unspecified,
            modifier = Modifier.align(Alignment.BottomEnd),
        )
        // The 240dp cap keeps the text and button from spanning the card width, leaving room
        // beside the corner icon; unlike the Hard variant, no end padding is set.
        Column(
            modifier = Modifier
                .widthIn(max = 240.dp)
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    bottom = 16.dp,
                ),
        ) {
            FamilyFreemiumInfoBlockContent(
                title = title,
                text = text,
                buttonText = buttonText,
                onClick = onClick,
            )
        }
    }
}
