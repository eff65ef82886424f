/*
 * Shows the files list when it is empty: a full-screen themed box with a centered welcome heading
 * and body text, a lazy list of feature cards built from a fixed private list, and a wide button
 * near the bottom. EmptyState lays out the screen and calls populateItems inside its LazyColumn.
 * populateItems reads each EmptyStateItemData and passes its icon, title and subtitle resource ids
 * to EmptyStateItem, which draws one card. Colors, shapes and text styles are read from
 * composition locals while drawing, so the screen follows the theme provided above it.
 */
package app.files.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

/**
 * The list order is the order the cards appear on screen. Entries hold resource ids, not loaded
 * strings or images; EmptyStateItem loads them while drawing.
 */
private val items = listOf(
    EmptyStateItemData(
        PainterResources.space_app_folders_16dp,
        StringResources.your_files,
        StringResources.files_are_convenient,
    ),
    EmptyStateItemData(
        PainterResources.space_sync_16dp,
        StringResources.access_from_all_devices,
        StringResources.sync_cloud_to_save_time,
    ),
    EmptyStateItemData(
        PainterResources.space_vfing_16dp,
        StringResources.share_anything,
        StringResources.collect_all_files,
    ),
)

@Composable
fun EmptyState() {
    // Both children are placed in this same Box: the Column uses the TopStart contentAlignment,
    // while the button box sets its own BottomCenter alignment, so the two share the full area
    // rather than stacking.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCloudColors.current.palette.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // horizontalAlignment centers the heading and body text; the cards fill the width
        // themselves.
        Column(modifier = Modifier.padding(horizontal = 20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(32.dp))

            Text(
                text = stringResource(StringResources.welcome_back),
                style = LocalCloudTextStyles.current.headingH5,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(StringResources.save_usual_file_and_transfer),
                style = LocalCloudTextStyles.current.body,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(28.dp))

            // The list gets whatever height is left after the texts and spacers, so it scrolls
            // only when the cards do not fit.
            LazyColumn {
                populateItems()
            }
        }
        // The 68dp vertical padding keeps the button 68dp above the bottom edge.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 68.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.TopStart,
        ) {
            // Content is the accent color in both the default and pressed states, and the disabled
            // background comes from the secondary palette.
            CloudExtraLargeTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                text = stringResource(StringResources.go_to_root),
                appearance = CloudButtonAppearance.custom(
                    contentDefault = LocalCloudColors.current.palette.accent,
                    contentPressed = LocalCloudColors.current.palette.accent,
                    beckgroundPressed = LocalCloudColors.current.palette.accent,
                    beckgroundDisabled = LocalCloudColors.current.secondaryPalette.disabledBackground,
                ),
            )
        }
    }
}

private fun LazyListScope.populateItems() {
    // Each row emits a card followed by a 12dp spacer, so the last card also has a gap below it.
    items(items.size) { index ->
        val item = items[index]
        EmptyStateItem(item.icon, item.title, item.subtitle)
        Spacer(modifier = Modifier.size(12.dp))
    }
}

/**
 * Draws one card: the card shape and background, 16dp/12dp inner padding, an icon column on the
 * left and a text column on the right.
 */
@Composable
fun EmptyStateItem(icon: Int, title: Int, subtitle: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalCloudColors.current.palette.cardBackground, LocalCloudShapes.current.card)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // The icon column is pinned to the top with a 4dp offset, so the icon stays near the top
        // while the text column is centered vertically as the text grows.
        Column(modifier = Modifier.align(Alignment.Top)) {
            Spacer(Modifier.size(4.dp))
            val background = painterResource(icon)
            // Color.Unspecified keeps the drawable's own colors, and a null contentDescription
            // marks the icon as decorative for accessibility.
            Icon(
                painter = background,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = Color.Unspecified,
            )
        }
        Spacer(Modifier.size(16.dp))
        // weight(1f) gives the text all the width left after the 40dp icon and the 16dp gap, so
        // long text wraps instead of pushing the card wider.
        Column(modifier = Modifier.weight(1f).align(Alignment.CenterVertically)) {
            Text(
                text = stringResource(title),
                style = LocalCloudTextStyles.current.title,
                textAlign = TextAlign.Start,
            )
            Spacer(Modifier.size(4.dp))
            Text(
                text = stringResource(subtitle),
                style = LocalCloudTextStyles.current.caption,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/** One empty-state card: its icon and its title and subtitle string ids, as populateItems passes them to EmptyStateItem. */
private data class EmptyStateItemData(val icon: Int, val title: Int, val subtitle: Int)
