/*
 * Supplies design-time previews of the album title for two album types, and a reusable header row
 * with a secondary-coloured label followed by a chain icon. The previews wrap an AlbumTitleState
 * in remembered mutable state and hand it to UserAlbumTitle with a no-op event callback. The
 * header row is a lambda with an AnimatedVisibilityScope receiver, so it can be passed directly as
 * animated-visibility content, though it uses nothing from that scope.
 */
package ru.pelraro.cloud.albums.ui.user.album

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Chain16Icon
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import strings.StringResources
import team.vk.cloud.albums.api.domain.model.AlbumType
import theme.textstyles.LocalCloudTextStyles

internal object UserAlbumHeaderComposables {

    /**
     * Private and annotated for the IDE preview tooling, so only the tooling renders it; the album
     * is shown as shared and not loading.
     */
    @Preview(showBackground = true)
    @Composable
    private fun NoneTypePreview() {
        // remember keeps one MutableState across recompositions, so the title receives a stable
        // state holder rather than a fresh object each pass.
        val albumTitleState = remember {
            mutableStateOf(
                AlbumTitleState(
                    albumType = AlbumType.NONE,
                    title = "Tiltel",
                    isShared = true,
                    isLoading = false,
                ),
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            UserAlbumTitle(
                state = albumTitleState,
                onEventSent = { /* Do nothing*/ },
            )
        }
    }

    /**
     * Same setup as NoneTypePreview except albumType is FAMILY, so comparing the two shows what
     * the type alone changes.
     */
    @Preview(showBackground = true)
    @Composable
    private fun FamilyTypePreview() {
        val albumTitleState = remember {
            mutableStateOf(
                AlbumTitleState(
                    albumType = AlbumType.FAMILY,
                    title = "Tiltel",
                    isShared = true,
                    isLoading = false,
                ),
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            UserAlbumTitle(
                state = albumTitleState,
                onEventSent = { /* Do nothing*/ },
            )
        }
    }

    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(StringResources.headerLabel),
                color = LocalCloudColors.current.textColors.secondary,
                style = LocalCloudTextStyles.current.labelStyle,
            )
            Spacer(Modifier.width(8.dp))
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and announce only the label.
            Icon(
                imageVector = VkUiIcons.Outlined.Chain16Icon,
                contentDescription = null,
                tint = LocalCloudColors.current.iconColors.tint,
            )
        }
    }
}
