/*
 * Shows a modal bottom sheet with a fixed header row and a scrollable body. CloudActionSheet sizes
 * and styles the Material3 sheet and passes all layout options to sheetContent. sheetContent
 * builds the header from optional leading content, the title, the subtitle and a dismiss button,
 * then places the caller's content below it. The dismiss button draws its icon through
 * leadingIcon, which uses either the caller's icon or a default that follows the theme. The same
 * onDismiss callback handles both the sheet's dismiss request and the close button's click.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.Triple
import app.cloud.colors.LocalCloudColors
import resources.IconResources
import theme2.localDarkTheme as LocalIsDarkTheme
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Shows the styled sheet around the header and body built by sheetContent. The icon triple is read
 * as vector, size and tint. dismissible only sets whether the back button closes the sheet. The
 * default sheetState skips the partially expanded state, so the sheet opens fully.
 */
@ExperimentalMaterial3Api
@Composable
public fun CloudActionSheet(
    title: String = "",
    subtitle: String = "",
    topContent: (@Composable RowScope.() -> Unit)? = null,
    showDismissButton: Boolean = true,
    icon: Triple<ImageVector, Dp, Color>? = null,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    dismissible: Boolean = true,
    containerColor: Color = LocalCloudColors.current.sheet.background,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = 8.dp,
        vertical = 0.dp
    ),
    actionPadding: PaddingValues = PaddingValues(
        horizontal = 8.dp,
        vertical = 16.dp
    ),
    textStyle: TextStyle = LocalCloudTextStyles.current.title,
    headerTextColor: Color = Color.Unspecified,
    closeIconHitboxPadding: PaddingValues = PaddingValues(0.dp),
    onDismiss: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {}
) {
    val isLandscape = LocalConfiguration.current.orientation ==
            Configuration.ORIENTATION_LANDSCAPE

    // In landscape the sheet is fixed at 375dp wide instead of filling the screen, so on a wide
    // screen it stays at phone width. In portrait it fills the whole width.
    val width = if (isLandscape) 375.dp else null

    // dragHandle is null, so the sheet has no handle, and safeDrawingPadding keeps it clear of
    // system bars and cutouts.
    ModalBottomSheet(
        modifier = (if (width != null)
            Modifier.width(width)
        else
            Modifier.fillMaxWidth(1f))
            .safeDrawingPadding(),
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = containerColor,
        scrimColor = LocalCloudColors.current.overlay.scrim,
        dragHandle = null,
        properties = ModalBottomSheetDefaults.properties(
            shouldDismissOnBackPress = dismissible
        ),
        content = {
            sheetContent(
                contentPadding = contentPadding,
                title = title,
                subtitle = subtitle,
                actionPadding = actionPadding,
                topContent = topContent,
                showDismissButton = showDismissButton,
                textStyle = textStyle,
                headerTextColor = headerTextColor,
                closeIconHitboxPadding = closeIconHitboxPadding,
                onDismiss = onDismiss,
                icon = icon,
                content = content,
            )
        }
    )
}

/**
 * Receives every value from CloudActionSheet unchanged and runs inside the sheet's ColumnScope
 * content lambda.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ColumnScope.sheetContent(
    contentPadding: PaddingValues,
    title: String,
    subtitle: String,
    actionPadding: PaddingValues,
    topContent: (@Composable (RowScope.() -> Unit))?,
    showDismissButton: Boolean,
    textStyle: TextStyle,
    headerTextColor: Color,
    closeIconHitboxPadding: PaddingValues,
    onDismiss: () -> Unit,
    icon: Triple<ImageVector, Dp, Color>?,
    content: @Composable ColumnScope.() -> Unit
) {
    // These values are keyed on the strings, so they update when the title or subtitle changes. An
    // empty string hides that Text entirely.
    val hasTitle by remember(title) { derivedStateOf { title.isNotEmpty() } }
    val hasSubtitle by remember(subtitle) { derivedStateOf { subtitle.isNotEmpty() } }
    // True only when both texts are shown, so the 4dp gap appears only between two lines of text.
    val hasTitleAndSubtitle by remember(hasTitle, hasSubtitle) {
        derivedStateOf { hasTitle && hasSubtitle }
    }

    // The padding adds up: contentPadding applies to the whole column and actionPadding applies
    // again to the header. With the defaults the header text sits 8dp + 8dp = 16dp from the sheet
    // edge, while the body sits 8dp from it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(contentPadding)
            .testTag("CLOUD_ACTION_SHEET_TEST_TAG"),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(actionPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 16dp gap after the leading content is added only when that content exists, so
            // the title starts flush at the left otherwise.
            topContent?.invoke(this)
            if (topContent != null) {
                Spacer(modifier = Modifier.width(16.dp))
            }
            // weight(1f) gives the texts all the width left over after the leading content, the
            // spacer and the button. This keeps the dismiss button at the far end, and long text
            // wraps to three lines before it is cut with an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                if (hasTitle) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("CLOUD_ACTION_SHEET_TITLE_TEST_TAG"),
                        text = title,
                        // Unspecified keeps the colour of textStyle.
                        color = headerTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = textStyle
                    )
                }
                if (hasTitleAndSubtitle) {
                    Spacer(modifier = Modifier.height(4.dp))
                }
                if (hasSubtitle) {
                    // The subtitle always uses the theme's subtitle style. textStyle and
                    // headerTextColor affect only the title.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("CLOUD_ACTION_SHEET_SUBTITLE_TEST_TAG"),
                        text = subtitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = LocalCloudTextStyles.current.subtitle
                    )
                }
            }
            // This 16dp spacer stays even when showDismissButton is false, so the texts never
            // reach the right padding edge.
            Spacer(modifier = Modifier.width(16.dp))
            if (showDismissButton) {
                // Lets the dismiss button keep its own size instead of the minimum touch target.
                CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                    dismissButton(onDismiss, icon, closeIconHitboxPadding)
                }
            }
        }

        // Only the body scrolls, so the header stays in view while long content moves under it.
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            content.invoke(this)
            // This 8dp gap is part of the scrolled content, so it appears after the last item of
            // the body.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
private fun RowScope.dismissButton(
    onDismiss: () -> Unit,
    icon: Triple<ImageVector, Dp, Color>?,
    hitboxPadding: PaddingValues
) {
    // align(Alignment.Top) keeps the button level with the first line of a multi-line title,
    // instead of centring it like the rest of the row.
    IconButton(
        onClick = onDismiss,
        modifier = Modifier
            .align(Alignment.Top)
            .testTag("CLOUD_ACTION_SHEET_DISMISS_BUTTON_TEST_TAG")
    ) {
        // The padding sits inside the button, so it widens the touch area around the icon.
        Box(modifier = Modifier.padding(hitboxPadding)) {
            leadingIcon(icon)
        }
    }
}

@Composable
private fun leadingIcon(
    icon: Triple<ImageVector, Dp, Color>?
) {
    // A caller's icon is drawn at the given size and tint. The default icon gets no size modifier,
    // and Color.Unspecified keeps the colours stored in the vector resource.
    if (icon != null) {
        Icon(
            modifier = Modifier.size(icon.second),
            imageVector = icon.first,
            contentDescription = null,
            tint = icon.third
        )
    } else {
        // The default icon is chosen by the dark-theme flag, so the sheet shows a different
        // drawable when the theme switches.
        val icon =
            if (LocalIsDarkTheme.current)
                IconResources.dismissIconDark
            else
                IconResources.dismissIconLight

        Icon(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
