/*
 * Builds themed snackbars on Material's Snackbar from three parts: an optional leading icon, text,
 * and a tappable action. Most overloads wrap their arguments into composable slots and forward,
 * directly or through the text overload, to the slot overload at the end of the file. That
 * overload draws the rounded container and lays out the icon row and a weighted column holding
 * contentRow above textContent. CloudSnackbarBottomButton stacks its button under the text inside
 * that column. CloudSnackbarCenteredButton builds its own Snackbar and places the button at the
 * end of the row. Colors, text styles and shapes come from the LocalCloudColors,
 * LocalCloudTextStyles and LocalCloudShapes composition locals.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudSmallTextButton

/**
 * Shows text with no icon and a small text button whose background is transparent and whose label
 * uses the theme's snackbarAction color. Named arguments resolve the call below to the String-text
 * overload taking iconContent and actionContent.
 */
@Composable
@NonRestartableComposable
public fun CloudSnackbar(
    text: String,
    buttonText: String,
    onButtonClick: () -> Unit = {},
) {
    CloudSnackbar(
        text = text,
        actionContent = {
            CloudSmallTextButton(
                text = buttonText,
                onClick = onButtonClick,
                colors = CloudButtonAppearance.custom(
                    background = Color.Transparent,
                    content = LocalCloudColors.current.texts.snackbarAction,
                ),
                padding = PaddingValues(horizontal = 4.dp, vertical = 6.dp)
            )
        }
    )
}

/**
 * icon.first is the vector and icon.second is applied to both width and height; color tints only
 * the icon, never the text.
 */
@Composable
@NonRestartableComposable
public fun CloudSnackbar(
    text: String,
    icon: Pair<ImageVector, Dp>,
    color: Color = Color.White,
    buttonText: String,
    onButtonClick: () -> Unit = {},
) {
    // The 16dp Spacer lives inside iconContent, so the gap between icon and text disappears
    // whenever no icon is given.
    CloudSnackbar(
        text = text,
        iconContent = {
            Icon(
                modifier = Modifier.size(icon.second),
                imageVector = icon.first,
                contentDescription = null,
                tint = color,
            )
            Spacer(modifier = Modifier.width(16.dp))
        },
        actionContent = {
            CloudSmallTextButton(
                text = buttonText,
                onClick = onButtonClick,
                colors = CloudButtonAppearance.custom(
                    background = Color.Transparent,
                    content = LocalCloudColors.current.texts.snackbarAction,
                ),
                padding = PaddingValues(horizontal = 4.dp, vertical = 6.dp)
            )
        }
    )
}

/**
 * Any composable can be passed as the action. The default is an empty lambda rather than null, so
 * Material's action slot still receives a non-null action.
 */
@Composable
@NonRestartableComposable
public fun CloudSnackbar(
    text: String,
    icon: Pair<ImageVector, Dp>,
    color: Color = Color.White,
    content: @Composable () -> Unit = {}
) {
    CloudSnackbar(
        text = text,
        iconContent = {
            Icon(
                modifier = Modifier.size(icon.second),
                imageVector = icon.first,
                contentDescription = null,
                tint = color,
            )
            Spacer(modifier = Modifier.width(16.dp))
        },
        actionContent = content
    )
}

/**
 * No size modifier is set here, so the icon keeps Icon's own default size, unlike the Pair
 * overloads.
 */
@Composable
@NonRestartableComposable
public fun CloudSnackbar(
    text: String,
    icon: ImageVector,
    color: Color = Color.White,
    content: @Composable () -> Unit = {}
) {
    CloudSnackbar(
        text = text,
        iconContent = {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = color,
            )
            Spacer(modifier = Modifier.width(16.dp))
        },
        actionContent = content
    )
}

/**
 * Turns text into a Text with the theme's snackbar style and color and hands every slot to the
 * slot overload. Because actionContent defaults to an empty lambda, every overload that goes
 * through here passes a non-null action; only a direct call to the slot overload can leave it
 * null.
 */
@Composable
@NonRestartableComposable
public fun CloudSnackbar(
    text: String,
    contentRow: @Composable () -> Unit = {},
    iconContent: @Composable RowScope.() -> Unit = {},
    actionContent: @Composable () -> Unit = {}
) {
    CloudSnackbar(
        iconContent = iconContent,
        contentRow = contentRow,
        textContent = {
            Text(
                text = text,
                style = LocalCloudTextStyles.current.snackbar,
                color = LocalCloudColors.current.texts.snackbar
            )
        },
        actionContent = actionContent
    )
}

/**
 * Opt-in is needed because LocalMinimumInteractiveComponentEnforcement is marked experimental in
 * Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@NonRestartableComposable
public fun CloudSnackbarBottomButton(
    text: String,
    icon: Pair<ImageVector, Dp>,
    color: Color = Color.White,
    buttonText: String,
    onButtonClick: () -> Unit = {},
) {
    // No actionContent is passed, so Material's action slot is null; instead the button sits in
    // textContent and stacks below the text after a 4dp spacer. The test tags let UI tests find
    // the icon, text, button and button label separately.
    CloudSnackbar(
        iconContent = {
            Icon(
                modifier = Modifier
                    .size(icon.second)
                    .testTag("CLOUD_SNACK_BAR_BOTTOM_BUTTON_ICON2_TEST_TAG"),
                imageVector = icon.first,
                contentDescription = null,
                tint = color,
            )
            Spacer(modifier = Modifier.width(16.dp))
        },
        textContent = {
            Text(
                modifier = Modifier.testTag("CLOUD_SNACK_BAR_BOTTOM_BUTTON_TEXT_TEST_TAG"),
                text = text,
                style = LocalCloudTextStyles.current.snackbar,
                color = LocalCloudColors.current.texts.snackbar
            )
            Spacer(modifier = Modifier.height(4.dp))

            // Lets the button shrink below the minimum touch target size
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // Transparent background, zero elevation in every state and zero content padding
                // leave only the label visible. The 1dp default minimum size, together with the
                // provider above, lets the button size itself to its text instead of to a
                // touch-target minimum.
                Button(
                    modifier = Modifier
                        .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
                        .testTag("CLOUD_SNACK_BAR_WITH_BOTTOM_BUTTON_BUTTON_TEST_TAG"),
                    onClick = onButtonClick,
                    shape = LocalCloudShapes.current.snackbarAction,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                    ),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        focusedElevation = 0.dp,
                    ),
                    contentPadding = PaddingValues(0.dp),
                    content = {
                        Text(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .testTag("CLOUD_SNACK_BAR_WITH_BOTTOM_BUTTON_BUTTONTEXT_TEST_TAG"),
                            text = buttonText,
                            style = LocalCloudTextStyles.current.snackbarAction,
                            color = LocalCloudColors.current.texts.snackbarAction
                        )
                    },
                )
            }
        }
    )
}


/**
 * Draws the same container as the slot overload, but places the button inline at the end of the
 * row instead of in Material's action slot. buttonText defaults to an empty string, so the button
 * is still composed even when no label is given.
 */
@Composable
public fun CloudSnackbarCenteredButton(
    text: String,
    icon: Pair<ImageVector, Dp>,
    color: Color = Color.White,
    buttonText: String = "",
    onButtonClick: () -> Unit = {},
) {
    // The background comes from the theme's snackbar background color.
    val backgroundColor = LocalCloudColors.current.backgrounds.snackbar
    // A transparent content color is given to descendants, so every child here sets its own color
    // explicitly: the icon uses tint, Text uses color, and the button gets its colors from
    // CloudButtonAppearance.
    val contentColor = Color.Transparent
    Snackbar(
        modifier = Modifier
            .padding(16.dp)
            .defaultMinSize(minHeight = 50.dp)
            .testTag("CLOUD_TAG_SNACK_BAR"),

        shape = RoundedCornerShape(16.dp),
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        content = {
            Row(
                modifier = Modifier.padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    modifier = Modifier.size(icon.second),
                    imageVector = icon.first,
                    contentDescription = null,
                    tint = color,
                )
                Spacer(modifier = Modifier.width(16.dp))
                // weight(1f) gives the text all width left after the icon, spacers and button, so
                // long text wraps instead of pushing the button off the end.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = text,
                        style = LocalCloudTextStyles.current.snackbar,
                        color = LocalCloudColors.current.texts.snackbar
                    )
                }
                // This spacer keeps 8dp between the text column and the button.
                Spacer(modifier = Modifier.width(8.dp))
                CloudSmallTextButton(
                    text = buttonText,
                    onClick = onButtonClick,
                    colors = CloudButtonAppearance.custom(
                        background = Color.Transparent,
                        content = LocalCloudColors.current.texts.snackbarAction,
                    ),
                    padding = PaddingValues(horizontal = 4.dp, vertical = 6.dp)
                )
            }
        },
    )

}

/**
 * The slot overload that all forwarding overloads end in. The caller's modifier comes before
 * padding(16.dp) in the chain, so the padding sits outside the Surface's rounded background and
 * acts as an outer margin. The minimum height is 50dp, and the test tag is always appended.
 */
@Composable
public fun CloudSnackbar(
    modifier: Modifier = Modifier,
    iconContent: @Composable RowScope.() -> Unit = {},
    contentRow: @Composable () -> Unit = {},
    textContent: @Composable ColumnScope.() -> Unit = {},
    actionContent: @Composable (() -> Unit)? = null,
) {
    val backgroundColor = LocalCloudColors.current.backgrounds.snackbar
    val contentColor = Color.Transparent
    // A null action makes Material lay out only the content, with no action area.
    Snackbar(
        modifier = modifier
            .padding(16.dp)
            .defaultMinSize(minHeight = 50.dp)
            .testTag("CLOUD_TAG_SNACK_BAR"),
        action = actionContent,
        shape = RoundedCornerShape(16.dp),
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        content = {
            Row(
                modifier = Modifier.padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // iconContent runs in RowScope, so callers may use weight or align. The overloads
                // also add their 16dp gap inside this slot.
                iconContent()
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    // contentRow is drawn above textContent in the same weighted column; only the
                    // text overload exposes it.
                    contentRow()
                    textContent()
                }
            }
        },
    )
}
