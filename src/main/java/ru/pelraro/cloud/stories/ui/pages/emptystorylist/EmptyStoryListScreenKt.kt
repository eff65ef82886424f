/*
 * Draws the screen shown when there are no stories and connects it to EmptyStoryListViewModel.
 * State flows from the view model into EmptyStoryListScreenContent, which renders a progress bar,
 * a close button, an illustration, two texts and an action button. The button's wording and click
 * behaviour depend on state.type, and every user action returns to the view model through
 * sendEvent. One-off actions from the view model's effects flow are collected by Effects and
 * dispatched through EffectsCollector to the navigation and permission callbacks. Lifecycle resume
 * and pause are forwarded as events as well.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.pelraro.cloud.stories.ui.views.segmented_progress_bar.SegmentedProgressBar
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.screenBackground
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton
import Bx.CloseButton
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import team.vk.cloud.core.utils.android.findActivity
import team.vk.cloud.core.utils.android.view.DimensionUtils
import app.lifecycle.listener.LifecycleListener
import stories.R
import uikit.R as UiKitR

/**
 * Because the LaunchedEffect key is Unit, collection starts once when Effects enters composition
 * and is cancelled when it leaves. Callbacks or a different effects flow passed on later
 * recompositions are not seen by the running collector, which keeps the values captured the first
 * time.
 */
@Composable
private fun Effects(
    effects: kotlinx.coroutines.flow.Flow<EmptyStoryListAction>,
    onEvent: (EmptyStoryListViewEvent) -> Unit,
    goToNextStory: () -> Unit,
    goToGallery: () -> Unit,
    closeStoryViewer: () -> Unit,
    requestStoragePermission: (onGranted: (Boolean) -> Unit) -> Unit
) {
    val context = LocalContext.current
    // The !! makes composition throw if the context does not resolve to an Activity.
    // EffectsCollector needs that activity to build permission events.
    val currentActivity = context.findActivity()!!
    LaunchedEffect(Unit) {
        effects.collect(
            EffectsCollector(
                goToNextStory = goToNextStory,
                goToGallery = goToGallery,
                closeStoryViewer = closeStoryViewer,
                requestStoragePermission = requestStoragePermission,
                onEvent = onEvent,
                activity = currentActivity
            )
        )
    }
}

/**
 * The content and Effects both feed the same sendEvent, so the view model receives clicks,
 * permission results and lifecycle changes through one entry point.
 */
@Composable
fun EmptyStoryListScreen(
    emptyStoryListViewModel: EmptyStoryListViewModel,
    goToNextStory: () -> Unit,
    goToGallery: () -> Unit,
    closeStoryViewer: () -> Unit,
    isStoragePermissionGranted: () -> Boolean,
    requestStoragePermission: (onGranted: (Boolean) -> Unit) -> Unit
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. After the
    // screen returns, it shows the flow's latest value.
    val state by emptyStoryListViewModel.state.collectAsStateWithLifecycle()

    EmptyStoryListScreenContent(
        state = state,
        onEvent = emptyStoryListViewModel::sendEvent,
        isStoragePermissionGranted = isStoragePermissionGranted
    )

    Effects(
        effects = emptyStoryListViewModel.effects,
        onEvent = emptyStoryListViewModel::sendEvent,
        goToNextStory = goToNextStory,
        goToGallery = goToGallery,
        closeStoryViewer = closeStoryViewer,
        requestStoragePermission = requestStoragePermission,
    )
    LifecycleListener.observeLifecycle(
        onResume = {
            emptyStoryListViewModel.sendEvent(EmptyStoryListViewEvent.OnResume)
        },
        onPause = {
            emptyStoryListViewModel.sendEvent(EmptyStoryListViewEvent.OnPause)
        }
    )
}

@Composable
private fun EmptyStoryListScreenContent(
    state: EmptyStoryListScreenContract.ViewState,
    onEvent: (EmptyStoryListViewEvent) -> Unit,
    isStoragePermissionGranted: () -> Boolean
) {
    Column(
        modifier = Modifier
            .testTag("EMPTY_STORY_LIST_SCREEN_TAG")
            .fillMaxSize()
            .background(Colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The factory creates the bar once. The update block runs after creation and again
        // whenever state.progressOfCurrentSegment changes, so the bar follows the view model's
        // progress.
        AndroidView(
            factory = ::createSegmentedProgressBar,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
            update = {
                bindProgress(state, it)
            }
        )
        CloseButton(
            onButtonClick = { sendCloseEvent(onEvent) },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.End)
                .testTag("EMPTY_STORY_LIST_SCREEN_CLOSE_BUTTON_TAG")
        )
        // This Box and the one holding the action button both take weight(1f). They split the
        // height left after the bar, the close button and the text column equally, which keeps the
        // texts near the vertical middle.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            val icon = ImageVector.vectorResource(UiKitR.drawable.ui_kit_avatar_s)
            val iconTint = LocalCloudColors.current.icon.primary

            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.align(Alignment.BottomCenter).testTag("EMPTY_STORY_LIST_SCREEN_ICON_TAG"),
                tint = iconTint
            )
            // Box draws later children on top, so where the image overlaps the icon, the image
            // covers it.
            Image(
                painter = painterResource(UiKitR.drawable.png_nodiscover),
                modifier = Modifier.align(Alignment.BottomStart).testTag("EMPTY_STORY_LIST_SCREEN_IMAGE_TAG"),
                contentDescription = null,
                contentScale = ContentScale.FillHeight
            )
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                modifier = Modifier.padding(horizontal = 24.dp).testTag("EMPTY_STORY_LIST_SCREEN_TITLE_TAG"),text = stringResource(R.string.empty_story_screen_title),
                style = LocalCloudTextStyles.current.title,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                modifier = Modifier.padding(horizontal = 24.dp).testTag("EMPTY_STORY_LIST_SCREEN_DESC_TAG"),text = stringResource(
                when (state.type) {
                    EmptyStoryListScreenContract.ViewState.Type.DEFAULT -> R.string.empty_story_screen_desc
                    EmptyStoryListScreenContract.ViewState.Type.ENABLE_AUTOUPLOAD -> R.string.empty_story_screen_auto_upload_desc
                }
            ),
                style = LocalCloudTextStyles.current.body,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.TopCenter,
        ) {
            val actionButtonText = when (state.type) {
                EmptyStoryListScreenContract.ViewState.Type.DEFAULT -> R.string.empty_story_screen_action_button_text
                EmptyStoryListScreenContract.ViewState.Type.ENABLE_AUTOUPLOAD -> R.string.empty_story_screen_enable_auto_upload_action_button_text
            }
            val context = LocalContext.current
            // Unlike in Effects, a missing activity is allowed here. onActionButtonClick then
            // ignores the click in ENABLE_AUTOUPLOAD mode.
            val currentActivity = context.findActivity()
            CloudLargeTextButton(
                modifier = Modifier.testTag("EMPTY_STORY_LIST_SCREEN_ACTION_BUTTON_TAG"),
                text = stringResource(actionButtonText),
                colors = CloudButtonAppearance.neutral(),
                onClick = {
                    onActionButtonClick(
                        state = state,
                        onEvent = onEvent,
                        activity = currentActivity,
                        isStoragePermissionGranted = isStoragePermissionGranted
                    )
                }
            )
        }
    }
}

/**
 * The bar fills the parent's width. Its height is 2 dp, converted to pixels for the current
 * display.
 */
private fun createSegmentedProgressBar(context: Context): SegmentedProgressBar {
    return SegmentedProgressBar(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(2, context)
        )
        initSegments(0f, 1, 0)
    }
}

/**
 * Runs from AndroidView's update block, so it is called on the first layout and on each
 * recomposition in which state changes.
 */
private fun bindProgress(
    state: EmptyStoryListScreenContract.ViewState,
    segmentedProgressBar: SegmentedProgressBar
) {
    segmentedProgressBar.updateProgress(state.progressOfCurrentSegment)
}

private fun sendCloseEvent(
    onEvent: (EmptyStoryListViewEvent) -> Unit
) {
    onEvent(EmptyStoryListViewEvent.OnCloseClick)
}

/**
 * The DEFAULT type sends OnGoToGalleryClick whether or not an activity exists. ENABLE_AUTOUPLOAD
 * needs an activity and calls isStoragePermissionGranted at click time, not at composition. For
 * example, if the user grants storage access in system settings and comes back, the next click
 * reports isPermissionGranted = true without a recomposition.
 */
private fun onActionButtonClick(
    state: EmptyStoryListScreenContract.ViewState,
    onEvent: (EmptyStoryListViewEvent) -> Unit,
    activity: Activity?,
    isStoragePermissionGranted: () -> Boolean
) {
    when (state.type) {
        EmptyStoryListScreenContract.ViewState.Type.DEFAULT -> {
            onEvent(EmptyStoryListViewEvent.OnGoToGalleryClick)
        }
        EmptyStoryListScreenContract.ViewState.Type.ENABLE_AUTOUPLOAD -> {
            // With no activity the click is dropped and no event reaches the view model.
            if (activity == null) return
            onEvent(
                EmptyStoryListViewEvent.OnEnableAutoUploadClick(
                    activity = activity,
                    isPermissionGranted = isStoragePermissionGranted()
                )
            )
        }
    }
}
