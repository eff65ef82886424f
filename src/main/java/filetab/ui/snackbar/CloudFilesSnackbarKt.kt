/*
 * Draws a rounded, shadowed snackbar card with an optional leading icon, a title, an optional
 * subtitle and an optional trailing action, plus a compact text button made to fill that action
 * slot. Both composables read colors and text styles from LocalCloudColors and
 * LocalCloudTextStyles, so they must run inside a tree that provides those locals. The shape and
 * size values below are shared by both.
 */
package filetab.ui.snackbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles

/**
 * The same shape is passed to shadow and clip, so the shadow outline matches the visible card
 * corners.
 */
private val largeShape = RoundedCornerShape(size = 16.dp)
private val smallShape = RoundedCornerShape(size = 8.dp)
/**
 * This is a minimum height, not a fixed one: a two-line title plus a subtitle can make the card
 * taller.
 */
private val snackbarHeight = 56.dp
private val buttonHeight = 30.dp
private val shadowElevation = 8.dp

@Composable
public fun snackbar(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    icon: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
): Unit {
    // The outer 8dp padding leaves room around the card, where its shadow is drawn.
    Box(modifier = modifier.padding(8.dp)) {
        // Modifier order matters here. Shadow comes before clip, so the shadow is not clipped
        // away. Background comes after clip, so the color follows the rounded corners. Padding
        // comes last, so it insets only the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = snackbarHeight)
                .shadow(elevation = shadowElevation, shape = largeShape)
                .clip(shape = largeShape)
                .background(color = LocalCloudColors.current.background.snackbar)
                .padding(all = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            icon?.invoke()
            // weight(1f) gives the text column the width left over after the icon and action, so a
            // long title is cut with an ellipsis instead of pushing the action off the card.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = title,
                    style = LocalCloudTextStyles.current.body,
                    color = LocalCloudColors.current.text.primary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // A null subtitle leaves out the second Text entirely, but an empty string would
                // still add one.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        style = LocalCloudTextStyles.current.body,
                        color = LocalCloudColors.current.text.secondary,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            action?.invoke()
        }
    }
}

@Composable
public fun snackbarButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
): Unit {
    // Clip comes before clickable, so the ripple stays inside the small rounded shape. Padding
    // comes after clickable, so the padded area also takes clicks.
    Box(
        modifier = modifier
            .height(height = buttonHeight)
            .clip(shape = smallShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = LocalCloudTextStyles.current.button,
            color = LocalCloudColors.current.text.accent,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
