/*
 * Draws a rounded, padded message plate: a block of text above a row that holds up to two text
 * buttons. The String variant wraps its text in an AnnotatedString and passes every other argument
 * through unchanged to the annotated variant, so all layout and styling live in one function. A
 * button is shown only when both its label and its click handler are non-null. Plate and text
 * colors default to the current theme's plate background and primary text color, read when the
 * function is called.
 */
package ui.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import app.cloud.colors.plate
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton

object CloudPlate {

    @Composable
    fun annotatedPlate(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        firstButtonText: String? = null,
        secondButtonText: String? = null,
        firstButtonClick: (() -> Unit)? = null,
        secondButtonClick: (() -> Unit)? = null,
        color: Color = getLocalCloudColors().current.backgrounds.plate,
        textColor: Color = getLocalCloudColors().current.texts.primary
    ) {
        // One shape object feeds both background and clip, so the fill and the clipped content
        // share the same 12dp corners.
        val shape = RoundedCornerShape(12.dp)
        // Background is applied before padding, so the colored area also covers the 12dp inner
        // margin around the text and buttons.
        Box(
            modifier = modifier
                .background(
                    color = color,
                    shape = shape
                )
                .clip(shape)
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The button Row is always composed, so it counts as a child for this 12dp spacing
            // even when it holds no buttons.
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // No maxLines is set, so the ellipsis shows only when the parent's size limits cut
                // the text off.
                Text(
                    text = text,
                    color = textColor,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    style = LocalCloudTextStyles.current.body
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both values must be non-null; for example, a label with a null handler
                    // produces no button at all.
                    if (firstButtonClick != null && firstButtonText != null) {
                        // Normal, hovered and pressed states all use the same button background,
                        // so the button's color does not change on interaction. Its label uses the
                        // theme's primary text color, not the textColor argument.
                        val appearance = CloudButtonAppearance.custom(
                            background = getLocalCloudColors().current.backgrounds.button,
                            backgroundHovered = getLocalCloudColors().current.backgrounds.button,
                            backgroundPressed = getLocalCloudColors().current.backgrounds.button,
                            content = getLocalCloudColors().current.texts.primary
                        )
                        CloudMediumTextButton(
                            text = firstButtonText,
                            appearance = appearance,
                            onClick = firstButtonClick
                        )
                    }
                    // This check is independent of the first one, so the second button can appear
                    // alone or after the first.
                    if (secondButtonClick != null && secondButtonText != null) {
                        val appearance = CloudButtonAppearance.custom(
                            background = getLocalCloudColors().current.backgrounds.button,
                            backgroundHovered = getLocalCloudColors().current.backgrounds.button,
                            backgroundPressed = getLocalCloudColors().current.backgrounds.button,
                            content = getLocalCloudColors().current.texts.primary
                        )
                        CloudMediumTextButton(
                            text = secondButtonText,
                            appearance = appearance,
                            onClick = secondButtonClick
                        )
                    }
                }
            }
        }
    }

    /**
     * Plain-text entry point; wrapping the String in an AnnotatedString with no styles renders it
     * exactly as given.
     */
    @Composable
    fun plate(
        text: String,
        modifier: Modifier = Modifier,
        firstButtonText: String? = null,
        secondButtonText: String? = null,
        firstButtonClick: (() -> Unit)? = null,
        secondButtonClick: (() -> Unit)? = null,
        color: Color = getLocalCloudColors().current.backgrounds.plate,
        textColor: Color = getLocalCloudColors().current.texts.primary
    ) {
        // Defaults are resolved here and then passed explicitly, so annotatedPlate's own defaults
        // are never used on this path.
        return annotatedPlate(
            text = AnnotatedString(text),
            modifier = modifier,
            firstButtonText = firstButtonText,
            secondButtonText = secondButtonText,
            firstButtonClick = firstButtonClick,
            secondButtonClick = secondButtonClick,
            color = color,
            textColor = textColor
        )
    }
}
