/*
 * Builds the selective auto-upload album screen: a Scaffold whose top bar holds only a back arrow,
 * and whose body is drawn by SelectiveUploadScreenContent from the ViewModel's state. The
 * ViewModel's viewState is collected in SelectiveUploadConfigScreen and passed down unchanged. An
 * album tap becomes an AlbumAction.SelectAlbum carrying the album id, sent through intentHandler.
 * Back and footer taps only call the navigation lambdas the caller supplies. The toolbar is built
 * in layers: theme, then app bar, then navigation icon.
 */
package team.vk.cloud.upload.selectiveuploadsettings.ui.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.AlbumAction
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.AlbumsUiState
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.ValleTixAlbumItemUi
import team.vk.cloud.upload.selectiveuploadsettings.ui.presentation.SelectiveAutoUploadViewModel
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Suppress("FunctionName")
@Composable
internal fun CleanupToolbar(onBackClick: () -> Unit) {
    // The cloud text styles apply only to this subtree. Typography slots not named here take
    // Material's default Typography values, not those of any enclosing theme.
    MaterialTheme(
        typography = Typography(
            headlineSmall = LocalCloudTextStyles.current.headline,
            titleLarge = LocalCloudTextStyles.current.title,
        ),
    ) {
        CleanupToolbarAppBar(onBackClick = onBackClick)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("FunctionName")
@Composable
private fun CleanupToolbarAppBar(onBackClick: () -> Unit) {
    // The title is empty, so the bar shows only the back button on the cloud base background. That
    // background is the same whether or not content is scrolled under the bar.
    TopAppBar(
        title = {},
        modifier = Modifier,
        navigationIcon = {
            CleanupToolbarNavigationIcon(onBackClick = onBackClick)
        },
        colors = TopAppBarColors(
            containerColor = LocalCloudColors.current.background.base,
            scrolledContainerColor = LocalCloudColors.current.background.base,
            navigationIconContentColor = Color.Transparent,
            titleContentColor = LocalCloudColors.current.text.primary,
            actionIconContentColor = Color.Transparent,
        ),
    )
}

@Suppress("FunctionName")
@Composable
private fun CleanupToolbarNavigationIcon(onBackClick: () -> Unit) {
    // heightIn comes before padding, so the 8 dp of vertical padding sits inside the 44 dp cap.
    // This leaves the button at most 36 dp of height.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .heightIn(max = 44.dp)
            .padding(
                start = 16.dp,
                top = 4.dp,
                bottom = 4.dp,
            ),
    ) {
        CloudNavbarButtonWithIcon(
            icon = VkUiIcons.Outlined.ArrowLeft20,
            onClick = onBackClick,
        )
    }
}

/**
 * The model defaults to a Hilt-provided instance scoped to the current ViewModelStoreOwner. A
 * caller can pass its own instance instead.
 */
@Suppress("FunctionName")
@Composable
internal fun SelectiveUploadConfigScreen(
    model: SelectiveAutoUploadViewModel = hiltViewModel(),
    toSuccessScreen: () -> Unit,
    navigateBack: () -> Unit,
) {
    // Each new value of viewState recomposes the screen with the new AlbumsUiState.
    val state by model.viewState.collectAsState()

    // The background is drawn by the modifier, and the container is transparent. This means the
    // Scaffold's own container color does not paint over it.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalCloudColors.current.background.base),
        topBar = { SelectiveUploadConfigContent(navigateBack = navigateBack) },
        containerColor = Color.Transparent,
    ) { paddingValues ->
        SelectiveUploadConfigBody(
            state = state,
            model = model,
            toSuccessScreen = toSuccessScreen,
            paddingValues = paddingValues,
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun SelectiveUploadConfigContent(
    navigateBack: () -> Unit,
) {
    CleanupToolbar(onBackClick = navigateBack)
}

@Suppress("FunctionName")
@Composable
private fun SelectiveUploadConfigBody(
    state: AlbumsUiState,
    model: SelectiveAutoUploadViewModel,
    toSuccessScreen: () -> Unit,
    paddingValues: PaddingValues,
) {
    // The Scaffold's padding is handed on as navBarPaddings so the content can keep clear of the
    // top bar. The footer button goes straight to toSuccessScreen, and this screen makes no model
    // call for it.
    SelectiveUploadScreenContent(
        state = state,
        onAlbumClick = { album -> onAlbumSelected(model, album) },
        footerButtonClick = toSuccessScreen,
        navBarPaddings = paddingValues,
    )
}

/**
 * Only the album id is sent. Working out the new selection, including tapping an already-selected
 * album, is left to the ViewModel's intent handling.
 */
private fun onAlbumSelected(
    model: SelectiveAutoUploadViewModel,
    album: ValleTixAlbumItemUi
) {
    model.intentHandler(
        AlbumAction.SelectAlbum(album.id)
    )
}
