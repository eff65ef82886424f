/*
 * Defines size presets for a text button built on CloudButton, and every function here reaches
 * CloudButton directly or through another preset. Each preset only supplies defaults and forwards
 * its arguments to CloudButton unchanged. Those defaults are a text style and shape read from the
 * Cloud theme composition locals, plus fixed padding. The icon variant is the one that builds its
 * own content, placing an icon and a label in a row. The last two functions narrow the parameter
 * list further and delegate to the large and medium presets.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * The biggest preset uses the extraLarge shape with 24.dp by 16.dp padding. Unlike the other
 * presets, text may be omitted and then defaults to an empty string.
 */
@Composable
fun CloudExtraLargeTextButton(
    modifier: Modifier = Modifier,
    text: String = "",
    style: TextStyle = LocalCloudTextStyles.current.largeButton(),
    shape: Shape = LocalCloudShapes.current.extraLarge(),
    appearance: CloudButtonColors = CloudButtonAppearance.accent(),
    padding: PaddingValues = PaddingValues(
        horizontal = 24.dp,
        vertical = 16.dp,
    ),
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: (@Composable RowScope.(Color) -> Unit)? = null
) {
    // The appearance parameter is passed on as CloudButton's colors, and a null content is
    // forwarded as it is.
    CloudButton(
        modifier = modifier,
        shape = shape,
        text = text,
        textStyle = style,
        padding = padding,
        colors = appearance,
        enabled = enabled,
        onClick = onClick,
        content = content,
    )
}

/**
 * The large preset keeps the extra large preset's largeButton style but uses the large shape and
 * 16.dp by 12.dp padding, and text is required.
 */
@Composable
fun CloudLargeTextButton(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalCloudTextStyles.current.largeButton(),
    shape: Shape = LocalCloudShapes.current.large(),
    colors: CloudButtonColors = CloudButtonAppearance.accent(),
    padding: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 12.dp
    ),
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: (@Composable RowScope.(Color) -> Unit)? = null
) {
    CloudButton(
        modifier = modifier,
        shape = shape,
        text = text,
        textStyle = style,
        padding = padding,
        colors = colors,
        enabled = enabled,
        onClick = onClick,
        content = content
    )
}

/**
 * A large preset whose content slot is filled inside this function, so callers cannot supply their
 * own content, and the icon always comes before the label.
 */
@Composable
fun CloudLargeTextButtonWithIcon(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalCloudTextStyles.current.largeButton(),
    shape: Shape = LocalCloudShapes.current.large(),
    colors: CloudButtonColors = CloudButtonAppearance.accent(),
    padding: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 12.dp
    ),
    enabled: Boolean = true,
    startIcon: ImageVector,
    onClick: () -> Unit = {},
) {
    // The lambda's Color argument, it, is supplied by CloudButton and is used both as the icon
    // tint and as the label colour, so icon and label always share one colour.
    CloudButton(
        modifier = modifier,
        shape = shape,
        text = text,
        textStyle = style,
        padding = padding,
        colors = colors,
        enabled = enabled,
        onClick = onClick,
        content = {
            Row {
                // With contentDescription set to null, the icon is treated as decorative and the
                // button is described only by its text.
                Icon(
                    imageVector = startIcon,
                    contentDescription = null,
                    tint = it
                )
                // This 4.dp gap plus the label's own 4.dp horizontal padding puts 8.dp between the
                // icon and the text.
                Spacer(modifier = Modifier.width(4.dp))
                // CenterVertically aligns the label with the icon inside the Row, and the style is
                // the same one given to CloudButton as textStyle.
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 4.dp).align(Alignment.CenterVertically),
                    color = it,
                    style = style
                )
            }
        }
    )
}

/**
 * The medium preset uses the medium shape, the mediumButton style and 12.dp by 8.dp padding, and
 * like the extra large preset it names its colours parameter appearance.
 */
@Composable
fun CloudMediumTextButton(
    modifier: Modifier = Modifier,
    text: String,
    shape: Shape = LocalCloudShapes.current.medium(),
    appearance: CloudButtonColors = CloudButtonAppearance.accent(),
    style: TextStyle = LocalCloudTextStyles.current.mediumButton(),
    padding: PaddingValues = PaddingValues(
        horizontal = 12.dp,
        vertical = 8.dp
    ),
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: (@Composable RowScope.(Color) -> Unit)? = null
) {
    CloudButton(
        modifier = modifier,
        shape = shape,
        text = text,
        textStyle = style,
        padding = padding,
        colors = appearance,
        enabled = enabled,
        onClick = onClick,
        content = content
    )
}

/**
 * The small preset shares the medium shape and the 12.dp horizontal padding with the medium
 * preset, but uses the smallButton style and 6.dp vertical padding.
 */
@Composable
fun CloudSmallTextButton(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalCloudTextStyles.current.smallButton(),
    shape: Shape = LocalCloudShapes.current.medium(),
    colors: CloudButtonColors = CloudButtonAppearance.accent(),
    padding: PaddingValues = PaddingValues(
        horizontal = 12.dp,
        vertical = 6.dp
    ),
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: (@Composable RowScope.(Color) -> Unit)? = null
) {
    // Forwarding matches the other presets, so only the defaults above set this size apart.
    CloudButton(
        modifier = modifier,
        shape = shape,
        text = text,
        textStyle = style,
        padding = padding,
        colors = colors,
        enabled = enabled,
        onClick = onClick,
        content = content
    )
}

/**
 * Full-size text button whose colours come from a [CloudButtonAppearance] preset; large size.
 */
@Composable
fun CloudTextButton(
    modifier: Modifier = Modifier,
    text: String,
    appearance: CloudButtonColors = CloudButtonAppearance.accent(),
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Style, shape, padding and content are not exposed, so this always gets the large preset's
    // defaults: largeButton style, large shape, 16.dp by 12.dp padding and no custom content.
    CloudLargeTextButton(
        modifier = modifier,
        text = text,
        colors = appearance,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * The medium text button as the alert dialogs call it: [name] is the label and [paddingValues]
 * replaces the medium button's 12.dp by 8.dp padding.
 */
@Composable
fun CloudTextButtonMedium(
    name: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    appearance: CloudButtonColors = CloudButtonAppearance.accent(),
    paddingValues: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
) = CloudMediumTextButton(
    modifier = modifier,
    text = name,
    appearance = appearance,
    padding = paddingValues,
    onClick = onClick,
)
