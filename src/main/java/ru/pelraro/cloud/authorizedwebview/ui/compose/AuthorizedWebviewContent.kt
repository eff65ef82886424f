/*
 * Hosts a WebView made by the caller inside Compose and shows a loading, content or error screen
 * depending on the view model's observed state. MainScreen observes that state, holds the page
 * title and picks a layout from Behavior. Standard shows a back-arrow toolbar, BottomSheet shows a
 * title row with a close icon and rounded top corners, and FullScreen shows no top bar. Each
 * toolbar passes its own Behavior to onBackClick, so the caller can tell which close control was
 * used. When no title is given, the title is taken from the page once it finishes loading, through
 * the client's listener.
 */
package ru.pelraro.cloud.authorizedwebview.ui.compose

import theme2.AppTheme
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.livedata.observeAsState
import app.toolbar.CloudToolbar
import app.toolbar.ToolbarIconButton
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.ui.errors.ErrorResources.loadingLabel
import resources.ErrorResources
import resources.ViewerStrings
import pJ.CloudErrorScreen
import pJ.CloudLoadingScreen
import ru.pelraro.cloud.authorizedwebview.presentation.AuthorizedWebViewViewModel
import ru.pelraro.cloud.authorizedwebview.presentation.Behavior
import ru.pelraro.cloud.authorizedwebview.presentation.ViewState
import ru.pelraro.cloud.authorizedwebview.webview.AuthorizedWebViewClient

@Composable
private fun Toolbar(title: String, onBackClick: (Behavior) -> Unit) {
    // The title fills the rest of the toolbar after the back button, sits at the start and is cut
    // to one line with an ellipsis.
    CloudToolbar(
        content1 = {
            ToolbarIconButton(
                iconRes = ViewerStrings.back,
                onClick = { onBackClick(Behavior.Standard) }
            )
            Box(modifier = Modifier.fillMaxSize()) {
                Text(
                    text = title,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .wrapContentSize()
                        .padding(start = 16.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalCloudTextStyles.current.textStyle(),
                )
            }
        }
    )
}


@Composable
fun AuthorizedWebViewContent(
    webView: WebView,
    pageTitle: String,
    behavior: Behavior,
    onBackClick: (Behavior) -> Unit,
) {
    Scaffold(
        topBar = {
            when (behavior) {
                // The same onBackClick is shared by both toolbars, and each calls it with a
                // different Behavior value.
                Behavior.Standard -> Toolbar(pageTitle, onBackClick)
                Behavior.BottomSheet -> BottomSheetToolbar(pageTitle, onBackClick)
                // FullScreen leaves the top bar empty, so the scaffold padding is zero at the top
                // and the page fills the whole screen.
                Behavior.FullScreen -> Unit
            }
        },
    ) { paddingValues ->
        AndroidView(
            factory = {
                webView
            },
            modifier = Modifier
                .background(LocalCloudColors.current.backgrounds.primary)
                .padding(paddingValues)
        )
    }
}

@Composable
private fun BottomSheetToolbar(title: String, onBackClick: (Behavior) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left over, so a long title is cut with an
        // ellipsis instead of pushing the 24dp close button off the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .testTag("AUTHORIZED_WEBVIEW_TITLE_TEST_TAG"),
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalCloudTextStyles.current.textStyle(),
        )
        Spacer(Modifier.width(16.dp))
        IconButton(
            onClick = { onBackClick(Behavior.BottomSheet) },
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterVertically)
                .testTag("AUTHORIZED_WEBVIEW_DISMISS_TEST_TAG"),
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Dismiss",
            )
        }
    }
}

@Composable
fun MainScreen(
    viewModel: AuthorizedWebViewViewModel,
    webView: WebView,
    webViewClient: AuthorizedWebViewClient,
    behavior: Behavior,
    title: String?,
    onBackClick: (Behavior) -> Unit,
) {
    // The observed value is null until the LiveData first emits, and the when below treats null
    // the same as an error.
    val viewState = viewModel.state.observeAsState()
    // remember keeps the title across recompositions. A null title starts as an empty string until
    // the page reports its own.
    val pageTitle =  remember { mutableStateOf(title?: "") }

    if (title == null) {
        // The listener is set only when no title was passed, so a title given by the caller is
        // never replaced. For example, with null the bar stays empty until loading ends, and then
        // it shows the document's title. The constant key means the listener is registered once
        // per entry into composition.
        LaunchedEffect(true) {
            webViewClient.setOnPageFinishedListener { view, _ ->
                pageTitle.value = view.title ?: ""
            }
        }
    }

    AppTheme {
        Box(
            modifier = when (behavior) {
                // Only the top two corners are rounded, so the bottom sheet's top edge is curved
                // while its bottom stays square against the screen edge.
                Behavior.BottomSheet -> Modifier.clip(
                    RoundedCornerShape(
                        topStart = 20.dp,
                        topEnd = 20.dp
                    )
                )

                Behavior.Standard, Behavior.FullScreen -> Modifier
            }
        ) {
            when (viewState.value) {
                is ViewState.Loading -> {
                    CloudLoadingScreen(label = loadingLabel)
                }

                is ViewState.Content -> {
                    AuthorizedWebViewContent(
                        webView = webView,
                        behavior = behavior,
                        pageTitle = pageTitle.value,
                        onBackClick = onBackClick
                    )
                }

                is ViewState.Error, null -> {
                    // Retry only calls the view model, and the screen changes once the view model
                    // posts a new state.
                    CloudErrorScreen(
                        image = ErrorResources.errorImage,
                        title = ErrorResources.errorTitle,
                        message = ErrorResources.message,
                        buttonText = ViewerStrings.retry,
                        onButtonClicked = {
                            viewModel.retry()
                        }
                    )
                }
            }
        }
    }
}
