/*
 * Holds composable lambdas as object-level values, so each is created once: a localized section
 * header for a lazy grid item, a shimmer placeholder, and sample renderings of the album selection
 * screen in data, loading and empty states, plus an album card in unselected and selected form.
 * The data sample keeps its album list in remembered mutable state, so each click builds a new
 * list and recomposes with the changed selection. The other samples pass click handlers that do
 * nothing.
 */
package team.vk.cloud.upload.selectiveuploadsettings.ui.ui

import android.net.Uri

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors

import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.AlbumsUiState
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.ValleTixAlbumItemUi

import ru.pelraro.cloud.uikit.cloudui.compose.components.image.CloudImageShimmer

import unlimitedUploadAfterPayDialog.StringResources

import prisabex.SecondaryResourceIds

internal object AutoUploadConfigContentSingletons {

    /**
     * Reads the localized title and the theme's header style and colour from composition locals;
     * the receiver means it can only run inside a lazy grid item, and the padding leaves the top
     * edge at zero.
     */
    val itemTitleLambda: @Composable LazyGridItemScope.() -> Unit = {
        val text = StringResources.localizedString(SecondaryResourceIds.albumsSectionTitle)
        val textStyle = LocalCloudTextStyles.current.sectionHeaderStyle()
        val textColor = LocalCloudColors.current.textColors.headerTextColor()
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
            color = textColor,
            style = textStyle,
        )
    }

    /**
     * Draws only the shimmer placeholder, with no arguments or modifier.
     */
    val infoLambda: @Composable () -> Unit = {
        CloudImageShimmer()
    }

    // Sample albums; toggling an album flips the selection of the one with the same id
    private val sectionLambda: @Composable () -> Unit = {
        val albums = remember {
            // remember keeps one state holder across recompositions; without it the list would be
            // rebuilt on each recomposition and every toggle would be lost. The ids 1, 2 and 3 are
            // distinct, so a toggle changes exactly one entry.
            mutableStateOf(
                listOf(
                    ValleTixAlbumItemUi(
                        id = 1,
                        title = "Download",
                        thumb = Uri.EMPTY,
                        isVideoFolder = false,
                        selected = true,
                    ),
                    ValleTixAlbumItemUi(
                        id = 2,
                        title = "Pictures",
                        thumb = Uri.EMPTY,
                        isVideoFolder = false,
                        selected = false,
                    ),
                    ValleTixAlbumItemUi(
                        id = 3,
                        title = "Movies",
                        thumb = Uri.EMPTY,
                        isVideoFolder = false,
                        selected = true,
                    ),
                )
            )
        }
        SelectiveUploadScreenContent(
            state = AlbumsUiState.Data(albums.value),
            onAlbumClick = { toggled ->
                albums.value = albums.value.map {
                    // Matching is by id, not by equality of the whole item, so an item still
                    // matches after its selected flag changes. Example: clicking "Pictures" (id 2,
                    // selected = false) gives a list where only that entry becomes selected, while
                    // ids 1 and 3 are kept as they were.
                    if (it.id == toggled.id) {
                        // The list is replaced through value rather than changed in place, and
                        // that assignment is what makes the state report a change and redraw the
                        // screen.
                        it.copy(selected = !it.selected)
                    } else {
                        it
                    }
                }
            },
            footerButtonClick = {
                // Stub
            }
        )
    }

    /**
     * Renders the Loading state with clicks ignored; unlike the other two screen samples, it
     * passes no footerButtonClick.
     */
    private val singleChoiceLambda: @Composable () -> Unit = {
        SelectiveUploadScreenContent(
            state = AlbumsUiState.Loading,
            onAlbumClick = {
                // Ignore
            }
        )
    }

    /**
     * Shows the Empty state, where there are no albums to toggle.
     */
    private val multiChoiceLambda: @Composable () -> Unit = {
        SelectiveUploadScreenContent(
            state = AlbumsUiState.Empty,
            onAlbumClick = {
                // Ignore
            },
            footerButtonClick = {
                // Stub
            }
        )
    }

    /**
     * Unselected card with an empty thumbnail Uri; it differs from enabledSampleLambda only in
     * isSelected.
     */
    private val disabledSampleLambda: @Composable () -> Unit = {
        AlbumCard(
            preview = Uri.EMPTY,
            isVideoFolder = false,
            title = "Пример текста",
            isSelected = false,
            onClick = {
                // Ignore
            }
        )
    }

    /**
     * Selected counterpart of disabledSampleLambda, with the same empty thumbnail and title.
     */
    private val enabledSampleLambda: @Composable () -> Unit = {
        AlbumCard(
            preview = Uri.EMPTY,
            isVideoFolder = false,
            title = "Пример текста",
            isSelected = true,
            onClick = {
                // Ignore
            }
        )
    }
}
