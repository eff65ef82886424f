/*
 * Builds a full-screen storage permission prompt from a Material 3 Scaffold, with a top bar
 * holding a single icon button wired to onPrimaryClick. The body switches on isPermissionFlow
 * between a shared empty-state layout and an older hand-built column with a bottom button, and
 * both variants send their button click to onSecondaryClick. The Scaffold's padding values pass
 * down to the body so content sits below the top bar.
 */
package storagepermission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import emptystate.EmptyStateScreenTopArrangementWithButton
import illustrations.IconResources
import cleanup.CleanupIcons
import cleanup.CleanupStrings
import theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonFromResource
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton

/**
 * Every parameter has a default, so a bare call shows the permission variant with buttons that do
 * nothing.
 */
@Composable
fun RequestStoragePermissionScreen(
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    isPermissionFlow: Boolean = true,
) {
    // The background is painted by the modifier and containerColor is transparent, so the
    // Scaffold's own container does not cover that color.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalCloudColors.current.palette.background),
        topBar = { TopBar(onPrimaryClick) },
        containerColor = Color.Transparent,
        content = { paddingValues ->
            BodyContent(isPermissionFlow, onSecondaryClick, paddingValues)
        }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBar(onClick: () -> Unit) {
    // Both container colors equal the screen background, so the bar keeps the same shade when
    // content scrolls under it. The transparent content colors only affect children that take
    // their color from the bar rather than setting their own.
    TopAppBar(
        title = StoragePermissionSingletons.permissionScreenLambda,
        colors = TopAppBarColors(
            containerColor = LocalCloudColors.current.palette.background,
            scrolledContainerColor = LocalCloudColors.current.palette.background,
            navigationIconContentColor = Color.Transparent,
            titleContentColor = Color.Transparent,
            actionIconContentColor = Color.Transparent,
        ),
        navigationIcon = { TopBarActions(onClick) },
    )
}

@Composable
private fun TopBarActions(onClick: () -> Unit) {
    // Because defaultMinSize comes before padding in the chain, the 44dp minimum covers the padded
    // size, leaving at least 44 - 4 - 4 = 36dp of height for the button.
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .defaultMinSize(minHeight = 44.dp)
            .padding(start = 16.dp, top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        CloudNavbarButtonFromResource(
            iconId = CleanupIcons.actionIcon,
            onClick = onClick
        )
    }
}

@Composable
private fun BodyContent(isPermissionFlow: Boolean, onClick: () -> Unit, paddingValues: PaddingValues) {
    // The permission variant gets only the top inset, so any bottom or side padding from the
    // Scaffold is dropped there, while the legacy variant applies the full PaddingValues.
    if (isPermissionFlow) {
        PermissionContent(
            paddingValues.calculateTopPadding(),
            onClick,
        )
    } else {
        LegacyContent(
            paddingValues,
            onClick,
        )
    }
}

@Composable
private fun PermissionContent(topPadding: Dp, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = topPadding),
    ) {
        // The image, text and button resources are handed to the shared layout, which decides
        // their arrangement and spacing.
        EmptyStateScreenTopArrangementWithButton(
            imageRes = IconResources.permissionIcon,
            titleRes = CleanupStrings.title,
            descriptionRes = CleanupStrings.subtitle,
            buttonRes = CleanupStrings.buttonText,
            onButtonClick = onClick,
        )
    }
}

@Composable
private fun LegacyContent(paddingValues: PaddingValues, onClick: () -> Unit) {
    // The Box lets the text column pin to the top and the button pin to the bottom independently,
    // so the gap between them grows with screen height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter),
        ) {
            Image(
                painter = painterResource(CleanupIcons.permissionImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
            )
            Text(
                text = stringResource(CleanupStrings.title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 12.dp),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.title,
            )
            // This variant shows the description string, whereas the permission variant shows the
            // subtitle.
            Text(
                text = stringResource(CleanupStrings.description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                textAlign = TextAlign.Center,
                style = LocalCloudTextStyles.current.caption,
            )
        }

        // Since the button is bottom-aligned, its 16dp top padding only adds to its own height and
        // does not set a gap from the column above.
        CloudLargeTextButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 24.dp),
            text = stringResource(CleanupStrings.buttonText),
            onClick = onClick
        )
    }
}
