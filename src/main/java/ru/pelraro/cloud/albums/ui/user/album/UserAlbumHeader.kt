/*
 * Builds the header of a user album screen: a title that shows a shimmer while loading and opens a
 * rename dialog on tap, an add-files button, an optional share button, an animated shared-status
 * row, and an empty-state message. UserAlbumHeader narrows the full header state into an
 * AlbumTitleState, and UserAlbumTitle splits that further into derived values, so each part
 * recomposes only when its own field changes. Every user input leaves as an AlbumAction passed to
 * the caller's callback.
 */
package ru.pelraro.cloud.albums.ui.user.album

import kotlinx.collections.immutable.ImmutableList
import cloud.pelroza.ShareExternalAndroid20
import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import album.screen.AlbumEmptyState
import emptystate.EmptyStateMessage
import app.branetix.icons.PicturePlus20
import resources.R
import ru.pelraro.cloud.albums.ui.common.album.AlbumHeader
import ru.pelraro.cloud.albums.ui.common.album.HeaderButton
import ru.pelraro.cloud.mediafile.common.hasNewEmptyState
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.albums.api.domain.model.AlbumType
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun UserAlbumHeader(
    state: State<UserAlbumHeaderState>,
    fileList: State<ImmutableList<GridItem>>,
    onAction: (AlbumAction) -> Unit = { _ -> },
    snapshotContext: SnapshotContext,
) {
    // Assumes LocalContext is a ContextWrapper whose base context is the Activity. If the context
    // is nested any other way, one of the two casts throws ClassCastException. The Activity is
    // passed along with the add-files action.
    val activity = (LocalContext.current as ContextWrapper).baseContext as Activity
    // Sharing is collapsed into one flag, so the title sees it as shared only when sharing is
    // enabled and the album is shared. For example, isSharingEnabled=false with isShared=true
    // gives false. Readers are notified only when the new AlbumTitleState is not equal to the
    // previous one.
    val titleState = remember {
        derivedStateOf {
            AlbumTitleState(
                state.value.albumType,
                state.value.title,
                state.value.isSharingEnabled && state.value.isShared,
                state.value.isLoading,
            )
        }
    }
    // Kept as a separate derived state so the empty-state branch reacts only to isEmpty, not to
    // title or loading changes.
    val isAlbumEmpty = remember { derivedStateOf { state.value.isEmpty } }
    Column {
        AlbumHeader(
            albumTitle = {
                UserAlbumTitle(
                    state = titleState,
                    onEventSent = onAction,
                )
            },
            buttons = {
                Row {
                    HeaderButton(
                        text = stringResource(id = R.string.cloud_albums_create_user_album_button_add_files),
                        icon = VkUiIcons.Outlined.PicturePlus20,
                        onClick = {
                            onAction(AlbumAction.ActivityFiles(activity, fileList.value))
                        },
                        contentDescription = "user-album-screen-add-files",
                    )
                    // The share button appears only when sharing is enabled and the album is not
                    // FAMILY. The spacer before it is between 8 and 12 dp wide.
                    if (state.value.isSharingEnabled && state.value.albumType != AlbumType.FAMILY) {
                        Spacer(modifier = Modifier.widthIn(min = 8.dp, max = 12.dp).fillMaxWidth())
                        HeaderButton(
                            text = stringResource(id = R.string.cloud_albums_user_album_sharing_button),
                            icon = VkUiIcons.IconsHolder.ShareExternalAndroid20,
                            onClick = {
                                onAction(AlbumAction.ShareAlbumClick)
                            },
                            contentDescription = "user_album_sharing_button",
                        )
                    }
                }
            },
        )
        if (isAlbumEmpty.value) {
            // The device snapshot count decides which of the two empty-state composables is shown.
            if (hasNewEmptyState(snapshotContext.snapshotCount)) {
                // Only the title is shown (AlbumEmptyState takes one text).
                AlbumEmptyState(stringResource(id = R.string.cloud_albums_user_album_empty_state_title))
            } else {
                EmptyStateMessage(text = stringResource(id = R.string.cloud_albums_user_album_empty_state_message))
            }
        }
    }
}

@Composable
internal fun UserAlbumTitle(
    state: State<AlbumTitleState>,
    onEventSent: (AlbumAction) -> Unit,
) {
    val albumType by remember { derivedStateOf { state.value.albumType } }
    // Kept as a State rather than delegated so isTitleBlank can derive from it.
    val title = remember { derivedStateOf { state.value.title } }
    val isTitleBlank by remember { derivedStateOf { title.value.isBlank() } }
    val isLoading by remember { derivedStateOf { state.value.isLoading } }
    val interactionSource = remember { MutableInteractionSource() }
    // A blank title is drawn in the secondary text color, and the untitled string below replaces
    // the text itself.
    val color = if (isTitleBlank) {
        LocalCloudColors.current.text.secondary
    } else {
        LocalCloudTextStyles.current.title.color
    }
    Text(
        modifier = (if (isLoading) Modifier.width(160.dp) else Modifier.fillMaxWidth())
            .wrapContentWidth()
            .placeholder(
                visible = isLoading,
                color = LocalCloudColors.current.placeholder.base,
                shape = RoundedCornerShape(8.dp),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = LocalCloudColors.current.placeholder.highlight,
                ),
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onEventSent(AlbumAction.ShowRenameDialog)
                },
            )
            .testTag("AlbumScreenTitle"),
        text = state.value.title.ifBlank {
            stringResource(id = R.string.cloud_albums_user_album_untitled)
        },
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalCloudTextStyles.current.title,
    )
    // FAMILY albums never show the shared-status row.
    if (albumType != AlbumType.FAMILY) {
        // The initial value is taken from the current isShared, so the row starts shown or hidden
        // without animating on first composition.
        val statusVisibility = remember {
            MutableTransitionState<Boolean>(
                state.value.isShared,
            )
        }
        // Starts once for as long as this branch stays composed. snapshotFlow emits whenever
        // isShared changes, and targetState is set only when it differs from currentState, which
        // makes the row expand or shrink.
        LaunchedEffect(Unit) {
            snapshotFlow { state.value.isShared }
                .collect { isShared ->
                    if (statusVisibility.currentState != isShared) {
                        statusVisibility.targetState = isShared
                    }
                }
        }
        AnimatedVisibility(
            visibleState = statusVisibility,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            // The row's content comes from UserAlbumHeaderComposables and receives the
            // AnimatedVisibilityScope.
            UserAlbumHeaderComposables.animatedVisibilityContent(this)
        }
    }
}
