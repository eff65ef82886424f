/*
 * Shows a Material 3 modal bottom sheet driven by the caller's isVisible flag. The sheet has a
 * fixed header (optional leading slot, title, optional subtitle, optional trailing slot and close
 * button) above a vertically scrolling content column. The caller's flag and the sheet's own state
 * together decide whether the sheet is composed, so a sheet that is closing stays on screen until
 * its hide animation ends. The close button, the sheet's dismiss request and the callback handed
 * to content all share one closer built from the same coroutine scope and sheet state. The
 * caller's onClose is read through rememberUpdatedState, so passing a new lambda does not rebuild
 * that chain.
 */
package team.vk.cloud.filetab.ui.components.sheet

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

// Minimum height of the header row.
private val RowHeight = 48.dp
/**
 * The close button is sized to exactly this value, because the minimum interactive size is set to
 * zero around it and so Material does not enlarge it.
 */
private val CloseButtonSize = 44.dp

/**
 * Bottom action sheet with a title header, optional close button and scrollable content.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
internal fun FilesActionSheet(
    title: String,
    isVisible: Boolean,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    showCloseButton: Boolean = true,
    dismissOnBackPress: Boolean = true,
    headerPadding: PaddingValues = PaddingValues(
        horizontal = 8.dp,
        vertical = 6.dp,
    ),
    closeButtonPadding: PaddingValues = PaddingValues(top = 4.dp),
    titleMaxLines: Int = 3,
    titleOverflow: TextOverflow = TextOverflow.Ellipsis,
    onClose: () -> Unit = {},
    content: @Composable ColumnScope.(hideAndThen: (() -> Unit) -> Unit) -> Unit = {},
) {
    // Reading the configuration makes this composable recompose when the device rotates, which
    // re-picks the width modifier below.
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // In landscape the sheet is fixed at this width rather than spanning the screen.
    val landscapeWidth = 375.dp

    val widthModifier = if (isLandscape) {
        Modifier.width(landscapeWidth)
    } else {
        Modifier.fillMaxWidth()
    }

    // With skipPartiallyExpanded set, the sheet has no half-open stop and opens straight to fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // Scope for the sheet's hide animation.
    val sheetScope = rememberCoroutineScope()

    // Keep the latest onClose without re-keying the sheet lifecycle.
    val latestOnClose by rememberUpdatedState(onClose)

    // Closes the sheet; shared by dismissal and content actions.
    val sheetCloser: SheetCloser = remember(sheetScope, sheetState) { SheetCloser(sheetScope, sheetState) }

    // Hides the sheet, then calls the latest onClose.
    val hideThenDismiss: HideThenDismiss = remember(sheetCloser) {
        HideThenDismiss(sheetCloser) { latestOnClose() }
    }

    // Passed to content: hides the sheet, then runs the given action.
    val gatedCloseInvoker: HideAndThenInvoker = remember(sheetCloser) {
        HideAndThenInvoker(sheetCloser)
    }

    // Showing resets the closer; hiding animates a visible sheet away.
    LaunchedEffect(isVisible) {
        // The effect restarts each time isVisible flips. On first composition with isVisible false
        // and the sheet not yet shown, neither branch runs.
        if (isVisible) {
            sheetCloser.reset()
        } else if (sheetState.isVisible) {
            // This branch runs only when the caller turns the flag off while the sheet is still on
            // screen. It then takes the same hide path as a dismissal by the user.
            hideThenDismiss()
        }
    }

    // The sheet stays composed while either value is true. For example, when isVisible goes from
    // true to false, sheetState.isVisible stays true until the hide finishes, so the animation
    // plays out before the sheet is removed.
    if (sheetState.isVisible || isVisible) {
        // Width is applied first, then the safe drawing insets, then the caller's modifier. The
        // caller's modifier therefore works inside the fixed width and the insets.
        ModalBottomSheet(
            onDismissRequest = hideThenDismiss,
            containerColor = LocalCloudColors.current.background.sheet,
            scrimColor = LocalCloudColors.current.overlay.scrim,
            shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            dragHandle = null,
            properties = ModalBottomSheetDefaults.properties(shouldDismissOnBackPress = dismissOnBackPress),
            sheetState = sheetState,
            modifier = widthModifier
                .safeDrawingPadding()
                .then(modifier),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The outer row keeps the close button apart from the header's padded area. The
                // inner row's weight gives the header all the width the button leaves.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // The minimum height is set before headerPadding, so the 48 dp minimum
                    // includes the padding. A one-line title still yields a 48 dp tall header.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .defaultMinSize(minHeight = RowHeight)
                            .padding(headerPadding),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        leadingContent?.invoke()

                        // Weighting the text column lets the title wrap or ellipsize between the
                        // leading and trailing slots instead of pushing the trailing slot out of
                        // the row.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .padding(vertical = 4.dp),
                        ) {
                            Text(
                                text = title,
                                modifier = Modifier.testTag("cloud_files_action_sheet_title"),
                                color = LocalCloudColors.current.text.primary,
                                overflow = titleOverflow,
                                maxLines = titleMaxLines,
                                style = LocalCloudTextStyles.current.title,
                            )
                            // The 2 dp gap is added only together with the subtitle, so a header
                            // with only a title has no extra space below it.
                            if (subtitle != null) {
                                Spacer(modifier = Modifier.height(2.dp))
                                Text(
                                    text = subtitle,
                                    modifier = Modifier.testTag("cloud_files_action_sheet_subtitle"),
                                    color = LocalCloudColors.current.text.secondary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 3,
                                    style = LocalCloudTextStyles.current.subtitle,
                                )
                            }
                        }

                        if (trailingContent != null) {
                            // With the minimum interactive size set to zero, a trailing button
                            // keeps its own size and is not padded up to the Material touch
                            // target. The 4 dp top inset lines it up with the title's vertical
                            // padding.
                            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
                                Box(modifier = Modifier.padding(top = 4.dp)) {
                                    trailingContent()
                                }
                            }
                        }
                    }

                    // The close button sits outside the inner row, so headerPadding does not apply
                    // to it; only closeButtonPadding does.
                    if (showCloseButton) {
                        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
                            CloseButton(
                                onClick = hideThenDismiss,
                                modifier = Modifier
                                    .padding(closeButtonPadding)
                                    .testTag("cloud_files_action_sheet_close_button"),
                            )
                        }
                    }
                }

                // Only this column scrolls, so the header stays fixed. The scroll state is
                // remembered inside the sheet, so it starts at the top again after the sheet
                // leaves composition.
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // Content receives the shared invoker as hideAndThen, so an action can close
                    // the sheet through the same closer as the close button.
                    content(gatedCloseInvoker)
                }
            }
        }
    }
}

/**
 * The click is forwarded unchanged. The caller's modifier comes before the fixed size, so it
 * cannot change the button's final 44 dp size.
 */
@Composable
internal fun CloseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(CloseButtonSize),
    ) {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
    }
}
