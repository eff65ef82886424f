/*
 * Renders the empty state of a cleanup screen, with an optional bottom card that offers to enable
 * auto-upload. The public composables CleanupEmptyScreen and CleanupByteEmptyScreen read
 * bottomBarType from the shared EmptyViewState and pass it to CleanupBottomBar, which draws a card
 * only in DisabledState. Tapping the card first asks EmptyScreenCallbacks whether read-storage
 * permission is granted. If it is, an EnableAutoUpload event carrying the current Context is sent
 * at once; if not, a lambda that sends the same event is handed to requestReadExternalStorage.
 * Cards come with either a drawable resource icon or a tinted vector icon, both on the theme's
 * card shape and background.
 */
package zalvilin

import emptystate.EmptyStateScreenTopArrangement
import app.cloud.colors.LocalCloudColors
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.autoUploadIconTint
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics
import team.vk.cloud.garrerel.ui.empty.presentation.AutoUploadState
import team.vk.cloud.garrerel.ui.empty.presentation.CleanupEmptyEvent
import ui.emptyscreen.EmptyScreenCallbacks
import emptystate2.EmptyViewState
import app.icons2.AutoUploadWithBackground36
import icons.FilledIcons
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import cleanupresources.CleanupIcons
import cleanupresources.CleanupStrings
import androidx.compose.foundation.layout.PaddingValues

/**
 * Chooses the bottom content from the auto-upload state: EnabledState draws nothing, and
 * DisabledState draws one full-width card with 24 dp above and below it. hasIcon picks the card
 * overload, true for the vector icon with the auto-upload tint and false for the drawable resource
 * drawn in its own colors.
 */
@Composable
private fun CleanupBottomBar(
    modifier: Modifier = Modifier,
    state: AutoUploadState,
    hasIcon: Boolean = false,
    onAutoUploadClick: () -> Unit,
    onAnalyticsClick: () -> Unit,
) {
    // The Box and its BOTTOM_BAR_ROOT tag are emitted in both states, so a test can find the bar
    // root even when it has no children.
    Box(
        modifier = modifier.testTag("CleanupEmptyTestTags.BOTTOM_BAR_ROOT"),
    ) {
        when (state) {
            // Auto-upload is already on, so nothing is drawn and the bar is only the empty tagged
            // Box.
            AutoUploadState.EnabledState -> {}
            AutoUploadState.DisabledState -> {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                ) {
                    // Both branches share the 20 dp side padding, the ENABLE_AUTO_UPLOAD_BUTTON
                    // tag, the title and the click handler; only the icon source and its tint
                    // differ.
                    if (hasIcon) {
                        BottomBarCard(
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .testTag("CleanupEmptyTestTags.ENABLE_AUTO_UPLOAD_BUTTON"),
                            icon = FilledIcons.AutoUploadWithBackground36,
                            tint = Colors.autoUploadIconTint,
                            title = stringResource(CleanupStrings.enableAutoUpload),
                            onClick = onAutoUploadClick,
                        )
                    } else {
                        // Drawable path, reached from CleanupEmptyScreen, which leaves hasIcon at
                        // its default of false.
                        BottomBarCard(
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .testTag("CleanupEmptyTestTags.ENABLE_AUTO_UPLOAD_BUTTON"),
                            iconRes = CleanupIcons.autoUpload,
                            title = stringResource(CleanupStrings.enableAutoUpload),
                            onClick = onAutoUploadClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the shared empty-state layout with the byte-specific description, pushed down by
 * topPadding, and supplies the auto-upload bar as its trailing content. Reading viewState.value
 * here makes this composable recompose whenever bottomBarType changes.
 */
@Composable
fun CleanupByteEmptyScreen(
    topPadding: Dp,
    emptyScreenCallbacks: EmptyScreenCallbacks,
    viewState: State<EmptyViewState>,
    sendEvent: (CleanupEmptyEvent) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().padding(top = topPadding),
    ) {
        EmptyStateScreenTopArrangement(
            imageRes = CleanupIcons.emptyScreen,
            titleRes = CleanupStrings.emptyTitle,
            descriptionRes = CleanupStrings.byteEmptyDescription,
            topSpace = when (viewState.value.bottomBarType) {
                // With auto-upload enabled no card is drawn, and the layout gets 50 dp of top
                // space; with it disabled the card is shown and the top space is 0 dp.
                AutoUploadState.EnabledState -> 50.dp
                AutoUploadState.DisabledState -> 0.dp
            },
        ) {
            CleanupByteEmptyContent(
                state = viewState,
                callbacks = emptyScreenCallbacks,
                sendEvent = sendEvent,
            )
        }
    }
}

/**
 * LocalContext can only be read during composition, so the Context is captured here and the click
 * lambdas carry it for use when a tap happens later. hasIcon = true gives this screen the
 * vector-icon card.
 */
@Composable
private fun CleanupByteEmptyContent(
    state: State<EmptyViewState>,
    callbacks: EmptyScreenCallbacks,
    sendEvent: (CleanupEmptyEvent) -> Unit,
) {
    val context = LocalContext.current
    CleanupBottomBar(
        state = state.value.bottomBarType,
        hasIcon = true,
        onAutoUploadClick = { onByteEmptyButtonClick(callbacks, context, sendEvent) },
        onAnalyticsClick = { onAutoUploadClick(callbacks, context) },
    )
}

/**
 * Gates the event on read-storage permission. When isReadStoragePermissionsGranted returns true,
 * the event is sent immediately. Otherwise the send is wrapped in a lambda and passed to
 * requestReadExternalStorage, which decides when and whether it runs. The Context inside the event
 * is the one captured at composition time.
 */
private fun onByteEmptyButtonClick(callbacks: EmptyScreenCallbacks, context: Context, sendEvent: (CleanupEmptyEvent) -> Unit) {
    val granted = callbacks.isReadStoragePermissionsGranted(context)
    if (granted) {
        sendByteEmptyEvent(sendEvent, context)
    } else {
        callbacks.requestReadExternalStorage { sendByteEmptyEvent(sendEvent, context) }
    }
}

/**
 * A new EnableAutoUpload is built on every call, so two taps send two events; nothing here filters
 * repeats.
 */
private fun sendByteEmptyEvent(sendEvent: (CleanupEmptyEvent) -> Unit, context: Context) {
    sendEvent(CleanupEmptyEvent.EnableAutoUpload(context))
}

private fun onAutoUploadClick(callbacks: EmptyScreenCallbacks, context: Context) {
    val granted = callbacks.isReadStoragePermissionsGranted(context)
    if (granted) {
        runAutoUploadAction(callbacks)
    } else {
        callbacks.requestReadExternalStorage { runAutoUploadAction(callbacks) }
    }
}

private fun runAutoUploadAction(callbacks: EmptyScreenCallbacks) {
    callbacks.onManualFileUploadClicked()
    GarreRelAnalytics.trackManualUpload()
}

/**
 * Variant that builds its own image, title and description instead of using the shared
 * arrangement. The text column is aligned to the top center and the bar to the bottom center of
 * the same Box. Because Box stacks its children, the two can overlap when their combined height
 * exceeds the padded area.
 */
@Composable
fun CleanupEmptyScreen(
    parentPaddingValues: PaddingValues,
    emptyScreenCallbacks: EmptyScreenCallbacks,
    viewState: State<EmptyViewState>,
    sendEvent: (CleanupEmptyEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(parentPaddingValues)
            .testTag("CleanupEmptyTestTags.ROOT"),
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
        ) {
            // A null contentDescription marks the illustration as decorative for accessibility.
            // fillMaxWidth with 20 dp side padding sizes it to the available width minus 40 dp.
            Image(
                painter = painterResource(CleanupIcons.emptyScreen),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            )
            // The asymmetric vertical padding, 8 dp above and 12 dp below, sets the gap between
            // the image, the title and the description.
            Text(
                text = stringResource(CleanupStrings.emptyTitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 12.dp)
                    .testTag("CleanupEmptyTestTags.TITLE"),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.headline,
            )

            Text(
                text = stringResource(CleanupStrings.emptyDescription),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.body,
            )
        }

        // Captured during composition for the click lambdas below, for the same reason as in
        // CleanupByteEmptyContent.
        val context = LocalContext.current

        // hasIcon is left at false, so this screen shows the drawable-resource card with the bar
        // pinned to the bottom edge.
        CleanupBottomBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            state = viewState.value.bottomBarType,
            onAutoUploadClick = { onEmptyButtonClick(emptyScreenCallbacks, context, sendEvent) },
            onAnalyticsClick = { onEmptyAnalyticsClick(emptyScreenCallbacks, context) },
        )
    }
}

/**
 * Same permission gate as onByteEmptyButtonClick: send now if granted, otherwise hand the send to
 * requestReadExternalStorage.
 */
private fun onEmptyButtonClick(callbacks: EmptyScreenCallbacks, context: Context, sendEvent: (CleanupEmptyEvent) -> Unit) {
    val granted = callbacks.isReadStoragePermissionsGranted(context)
    if (granted) {
        sendEmptyEvent(sendEvent, context)
    } else {
        callbacks.requestReadExternalStorage { sendEmptyEvent(sendEvent, context) }
    }
}

/**
 * Builds a new EnableAutoUpload carrying the Context on each call.
 */
private fun sendEmptyEvent(sendEvent: (CleanupEmptyEvent) -> Unit, context: Context) {
    sendEvent(CleanupEmptyEvent.EnableAutoUpload(context))
}

private fun onEmptyAnalyticsClick(callbacks: EmptyScreenCallbacks, context: Context) {
    val granted = callbacks.isReadStoragePermissionsGranted(context)
    if (granted) {
        runEmptyAnalytics(callbacks)
    } else {
        callbacks.requestReadExternalStorage { runEmptyAnalytics(callbacks) }
    }
}

private fun runEmptyAnalytics(callbacks: EmptyScreenCallbacks) {
    callbacks.onManualFileUploadClicked()
    GarreRelAnalytics.trackManualUpload()
}

/**
 * Card for a drawable resource icon: a zero-elevation Surface with the theme's card shape and card
 * background. Passing onClick makes the Surface itself the click target, and the default no-op
 * handler still leaves it clickable.
 */
@Composable
private fun BottomBarCard(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    count: Int? = null,
    onClick: () -> Unit = {},
) {
    Surface(
        modifier = modifier,
        shape = LocalCloudShapes.current.card,
        color = LocalCloudColors.current.backgrounds.card,
        onClick = onClick,
        elevation = 0.dp,
    ) {
        BottomBarCardContent(iconRes, title, count)
    }
}

/**
 * Lays out a 16 dp by 12 dp padded row with a leading icon and a title. The title's weight(1f)
 * takes all remaining width, which pushes any trailing element to the end edge. Color.Unspecified
 * draws the drawable in its own colors rather than applying a tint.
 */
@Composable
private fun BottomBarCardContent(iconRes: Int, title: String, count: Int?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp, top = 4.dp, bottom = 4.dp),
            tint = Color.Unspecified,
        )
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = LocalCloudTextStyles.current.label,
        )
        if (count != null) {
            Icon(
                painter = painterResource(count),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * Overload for an ImageVector icon. It uses the same surface, shape, background and zero
 * elevation, but passes the caller's tint through to the content.
 */
@Composable
private fun BottomBarCard(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    tint: Color,
    title: String,
    count: Int? = null,
    onClick: () -> Unit = {},
) {
    Surface(
        modifier = modifier,
        shape = LocalCloudShapes.current.card,
        color = LocalCloudColors.current.backgrounds.card,
        onClick = onClick,
        elevation = 0.dp,
    ) {
        BottomBarIconCardContent(icon, tint, title, count)
    }
}

/**
 * Same row structure and spacing as BottomBarCardContent, except the leading icon is drawn from
 * the ImageVector and tinted with the supplied color.
 */
@Composable
private fun BottomBarIconCardContent(
    icon: ImageVector,
    tint: Color,
    title: String,
    count: Int?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp, top = 4.dp, bottom = 4.dp),
            tint = tint,
        )
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = LocalCloudTextStyles.current.label,
        )
        if (count != null) {
            Icon(
                painter = painterResource(count),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }
    }
}
