/*
 * Renders the selective auto-upload settings screen, switching on AlbumsUiState to show a centered
 * spinner, an empty-state illustration, or a two-column grid of album cards.
 * SelectiveUploadScreenContent is the entry point. It passes album taps out through onAlbumClick,
 * and in the Empty and Data states it overlays BottomButton when footerButtonClick is non-null.
 * DataContent fills the grid with a full-width header row, then one AlbumCard per album, keyed by
 * album id. AlbumCard stacks a thumbnail, a darkening gradient, a selection icon and the title
 * inside one clickable card, with colors and text styles read from LocalCloudColors and
 * LocalCloudTextStyles.
 */
package team.vk.cloud.upload.selectiveuploadsettings.ui.ui

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.AlbumsUiState
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.ValleTixAlbumItemUi
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.localthumb.CloudLocalThumb
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import app.cloud.colors.LocalCloudColors
import app.cloud.colors.bgPrimary
import app.cloud.colors.bgPrimaryInverse
import app.cloud.colors.textPrimary
import textstyles.paragraph2Emphasized
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import drawables.PainterResources
import strings.StringResources
import resources.painterResource
import androidx.compose.ui.res.stringResource
import cloud.pelroza.CheckCircleOff24
import cloud.pelroza.CheckCircleOn24

@Composable
private fun LoadingContent() {
    // The Box fills whatever space the parent gives it and centers the 100dp spinner both ways
    // inside it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(100.dp),
            color = LocalCloudColors.current.bgPrimaryInverse.default,
        )
    }
}

/**
 * Selection state belongs to the caller: a tap only reports the album through onAlbumClick, and a
 * card changes its icon only when a new state with a changed selected flag arrives.
 */
@Composable
fun SelectiveUploadScreenContent(
    state: AlbumsUiState,
    onAlbumClick: (ValleTixAlbumItemUi) -> Unit,
    footerButtonClick: (() -> Unit)? = null,
    navBarPaddings: PaddingValues = PaddingValues(),
) {
    // Modifier order matters here. navBarPaddings comes before background, so the inset strip
    // stays outside the colored area. The later 8dp start, top and end padding sits inside it.
    // There is no bottom padding, so the grid's 48dp content padding and the button's 10dp supply
    // that space. BottomCenter alignment pins the footer button to the bottom edge while the
    // full-size content fills the box behind it.
    Box(
        modifier = Modifier
            .padding(navBarPaddings)
            .fillMaxSize()
            .background(LocalCloudColors.current.bgPrimary.default)
            .padding(
                start = 8.dp,
                top = 8.dp,
                end = 8.dp
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Loading shows no footer button even when footerButtonClick is set; Empty and Data both
        // show it.
        when (state) {
            is AlbumsUiState.Loading -> LoadingContent()
            is AlbumsUiState.Empty -> {
                EmptyContent()
                // The button is a later child of the same Box, so it draws on top of the empty
                // content or the grid instead of taking its own row.
                footerButtonClick?.let { onClick ->
                    BottomButton(onClick = onClick, modifier = Modifier.padding(bottom = 10.dp))
                }
            }

            is AlbumsUiState.Data -> {
                DataContent(state.data, onAlbumClick)
                footerButtonClick?.let { onClick ->
                    BottomButton(onClick = onClick, modifier = Modifier.padding(bottom = 10.dp))
                }
            }
        }
    }
}

@Composable
fun AlbumCard(
    preview: Uri,
    isVideoFolder: Boolean,
    title: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The 8dp padding is applied after height(156.dp), so the visible card is 140dp tall with an
    // 8dp margin around it. Together with the grid's 6dp spacing, neighbouring cards end up 8 + 6
    // + 8 = 22dp apart.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .height(156.dp)
            .padding(8.dp),
        shape = RoundedCornerShape(20.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onClick() },
            contentAlignment = Alignment.TopStart
        ) {
            // The placeholder is empty, so until the thumbnail loads the card shows only its own
            // background. sizeDp matches the 156dp card height.
            CloudLocalThumb(
                sizeDp = 156f,
                uri = preview,
                isVideo = isVideoFolder,
                modifier = Modifier.fillMaxSize(),
                placeholder = {},
            )
            // The gradient band covers the bottom 80dp, fading from transparent to 70% black. This
            // keeps the inverse-colored title readable over light thumbnails. Children draw in
            // order: thumbnail, gradient, icon, then title on top.
            val rectForGradient = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(80.dp)
            val gradientBrush = Brush.verticalGradient(
                colors =
                    listOf(
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.7f),
                    ),
            )
            Box(
                modifier = rectForGradient
                    .background(
                        brush = gradientBrush,
                    )
            )
            // Both icon branches use the same padding, position and size, so toggling selection
            // never shifts the layout. Only the selected icon has a test tag, which lets tests
            // find selected cards.
            if (isSelected) {
                Icon(
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.TopStart)
                        .size(24.dp)
                        .background(LocalCloudColors.current.bgPrimaryInverse.clear, CircleShape)
                        .testTag("selective_upload_album_selected_icon"),
                    imageVector = VkUiIcons.IconsHolder.CheckCircleOn24,
                    contentDescription = "Selection",
                    tint = LocalCloudColors.current.bgPrimaryInverse.default
                )
            } else {
                Icon(
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.TopStart)
                        .size(24.dp)
                        .background(LocalCloudColors.current.background.secondary, CircleShape),
                    imageVector = VkUiIcons.IconsHolder.CheckCircleOff24,
                    contentDescription = "Selection",
                    tint = LocalCloudColors.current.bgPrimaryInverse.clear
                )
            }
            // The title shares the bottom band with the gradient. It is capped at two lines so
            // longer album names stay inside the darkened area.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = 4.dp,
                        end = 4.dp,
                        bottom = 12.dp
                    ),
                color = LocalCloudColors.current.textPrimary.inverse,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = LocalCloudTextStyles.current.paragraph2Emphasized,
            )
        }
    }
}

@Composable
fun BottomButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Test tags sit on both the wrapper and the button, so tests can find either one. The caller's
    // modifier (the 10dp bottom padding) applies to the wrapper.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .testTag("END_SETTING_ROOT_TEST_TAG")
    ) {
        CloudExtraLargeTextButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("END_SETTING_BUTTON_TEST_TAG"),
            text = stringResource(StringResources.unlimitedUploadSecondary_button_add),
            onClick = onClick,
        )
    }
}

@Composable
private fun DataContent(
    list: List<ValleTixAlbumItemUi>,
    onAlbumClick: (ValleTixAlbumItemUi) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Two fixed columns split the width evenly whatever the screen size. The 48dp bottom
        // content padding adds scroll room past the last row, where the overlaid footer button
        // sits.
        LazyVerticalGrid(
            modifier = Modifier.fillMaxSize(),
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(
                bottom = 48.dp
            ),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            content = {
                // First row spans the whole grid width, album cards follow
                item(span = { GridItemSpan(maxLineSpan) }) { SectionTitle() }
                items(list, key = { it.id }) { item ->
                    AlbumCard(
                        preview = item.thumb,
                        isVideoFolder = item.isVideoFolder,
                        title = item.title,
                        isSelected = item.selected,
                        onClick = { onAlbumClick(item) }
                    )
                }
            }
        )
    }
}

@Composable
private fun EmptyContent() {
    // The illustration and message are centered vertically in the full screen. The footer button
    // overlays this column rather than pushing it up.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the illustration as decorative; only the text below it
        // carries meaning.
        Image(
            modifier = Modifier.size(200.dp),
            painter = painterResource(PainterResources.unlimitedUpload_ic_empty),
            contentDescription = null
        )
        Text(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(bottom = 16.dp),
            text = stringResource(StringResources.photoGallery_textSubtitleEmptyAlbum),
            style = LocalCloudTextStyles.current.headline2,
            color = LocalCloudColors.current.textPrimary.secondary,
            textAlign = TextAlign.Center
        )
    }
}

// The albums header; its body is the compiled header lambda kept in AutoUploadConfigContentSingletons.
@Composable
private fun LazyGridItemScope.SectionTitle() = AutoUploadConfigContentSingletons.itemTitleLambda(this)
