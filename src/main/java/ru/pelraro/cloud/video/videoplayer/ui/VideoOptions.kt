/*
 * Shows a modal bottom sheet of video actions, wrapped in AppTheme(true) and CloudActionSheet,
 * with a header image, title and subtitle. Each row reports a fixed resource id through
 * onOptionSelected, and dismissal is routed to onDismiss. The sheet state starts hidden, so the
 * body only composes after the trailing one-time effect calls show() and isVisible turns true.
 * While the sheet content is composed, it recolors the status and navigation bars from the current
 * theme. Rows sit in two card-backed groups separated by an 8 dp spacer, with the second group
 * using the secondary action color.
 */
package ru.pelraro.cloud.video.videoplayer.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import iconcatalog.IconCatalog
import icons.collectionIcon
import icons.copyLinkIcon
import icons.infoIcon
import icons.secondaryActionIcon
import theme.CloudThemeLocal
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import theme2.AppTheme
import ru.pelraro.cloud.uikit.vkui.components.VkActionItem
import ru.pelraro.cloud.uikit.vkui.components.VkResourceActionItem

/**
 * The opt-in is required because rememberModalBottomSheetState belongs to the experimental
 * Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VideoOptions(
    title: String = "",
    subtitle: String = "",
    onOptionSelected: (index: Int) -> Unit = ::ignoreIndex,
    onDismiss: () -> Unit = ::ignoreDismiss,

    ) {
    // With skipPartiallyExpanded set, the sheet never stops at half height: show() takes it
    // straight to fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This is false before show() has run, and it becomes false again once the sheet is hidden, so
    // the whole sheet leaves composition in both cases.
    if (sheetState.isVisible) {
        AppTheme(true) {
            CloudActionSheet(
                title = title,
                subtitle = subtitle,
                imageId = SheetImages.Header.value(),
                sheetState = sheetState,
                onDismiss = onDismiss
            ) {
                // These calls sit in the composable body, so they run again on every recomposition
                // of the sheet content, not just once. Passing darkIcons = false asks for light
                // bar icons against the themed backgrounds.
                val systemUiController = rememberSystemUiController()
                systemUiController.setStatusBarColor(
                    color = CloudThemeLocal.current.header.background,
                    darkIcons = false
                )
                systemUiController.setNavigationBarColor(
                    color = CloudThemeLocal.current.surface.background,
                    darkIcons = false
                )
                // First card: full width, height sized to its rows, a 12 dp rounded background in
                // the surface card color, and 4 dp vertical padding inside.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            CloudThemeLocal.current.surface.card,
                            shape = RoundedCornerShape(Dp(12f))
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Clicking forwards the copy-URL id. The sheet itself does not close here;
                    // closing or reacting is left to the caller.
                    VkActionItem(
                        icon = IconCatalog.Tint.copyLinkIcon,
                        text = stringResource(R.string.videoptions_sheet_item_copy_link),
                        btnColor = CloudThemeLocal.current.actions.primary,
                        isFirst = true,
                        onClick = { onOptionSelected(R.id.options_videoplayer_copy_url) }
                    )
                    VkActionItem(
                        icon = IconCatalog.Tint.collectionIcon,
                        text = stringResource(R.string.videoptions_sheet_item_action_albums),
                        btnColor = CloudThemeLocal.current.actions.primary,
                        isFirst = true,
                        onClick = { onOptionSelected(R.id.options_videoplayer_to_albums) }
                    )
                    VkActionItem(
                        icon = IconCatalog.Tint.collectionIcon,
                        text = stringResource(R.string.videoptions_sheet_item_save_to_gallery),
                        btnColor = CloudThemeLocal.current.actions.primary,
                        isFirst = true,
                        onClick = { onOptionSelected(R.id.options_videoplayer_save_to_gallery) }
                    )
                    // Unlike the other rows, this variant takes the string and drawable resource
                    // ids directly instead of a resolved string and an icon object.
                    VkResourceActionItem(
                        text = R.string.videoptions_sheet_item_create_shortened_video,
                        icon = R.drawable.ic_videoteka_45_24,
                        btnColor = CloudThemeLocal.current.actions.primary,
                        isFirst = true,
                        onClick = { onOptionSelected(R.id.options_videoplayer_create_shortened_video) }
                    )
                    VkActionItem(
                        icon = IconCatalog.Tint.infoIcon,
                        text = stringResource(R.string.videoptions_sheet_option_item_info),
                        btnColor = CloudThemeLocal.current.actions.primary,
                        isFirst = true,
                        onClick = { onOptionSelected(R.id.options_videoplayer_info) }
                    )
                }

                // The 8 dp gap separates the two cards visually.
                Spacer(Modifier.height(8.dp))

                // The second card uses the same styling as the first but holds a single row drawn
                // with the theme's secondary action color.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            CloudThemeLocal.current.surface.card,
                            shape = RoundedCornerShape(Dp(12f))
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    VkActionItem(
                        icon = IconCatalog.Tint.secondaryActionIcon,
                        text = stringResource(2132085025),
                        btnColor = CloudThemeLocal.current.actions.secondary,
                        isFirst = true,
                        onClick = { onOptionSelected(2131429460) }
                    )
                }
            }
        }
    }
    // Runs once on first composition and is keyed on Unit, so recomposition never repeats it; the
    // sheet body above is gated on sheetState.isVisible, so nothing inside it is drawn until this effect
    // has acted on the state.
    LaunchedEffect(Unit) { sheetState.show() }
}

/**
 * Does nothing, so selecting an option has no effect when the caller passes no handler.
 */
private fun ignoreIndex(actionIndex: Int) {}
/**
 * Does nothing, so dismissing the sheet has no effect beyond the sheet's own behavior when no
 * handler is given.
 */
private fun ignoreDismiss() {}
