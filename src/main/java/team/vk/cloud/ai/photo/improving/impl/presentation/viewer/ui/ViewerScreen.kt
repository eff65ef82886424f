/*
 * Renders the photo viewer for an improved image, with a full-screen zoomable view and a
 * before/after comparison mode. Data arrives through ViewerScreenState, and user actions leave
 * through the event callback, which both bars receive. A local flag, flipped by a tap on either
 * image view, fades the top and bottom bars in and out together. The compareMode field picks which
 * of the two stacked image layers is visible.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundColor
import ru.pelraro.cloud.uikit.cloudui.compose.viewer.ZoomableFullscreenImage
import app.viewer3.ViewerAction2 as ViewerAction
import app.viewer3.ViewerScreenState

/**
 * The content lambda ignores the padding Scaffold passes, so the image fills the whole screen
 * beneath the bars.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
internal fun ViewerScreen(
    state: ViewerScreenState,
    event: (ViewerAction) -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    // Kept only as local UI state, outside ViewerScreenState; true hides both bars. It survives
    // recomposition but resets to false if the screen leaves composition.
    var showDetailsContent by remember { mutableStateOf(false) }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData ->
                    Snackbar(snackbarData = snackbarData)
                }
            )
        },
        containerColor = Colors.backgroundColor,
        topBar = {

            AnimatedVisibility(
                visible = !showDetailsContent,
                enter = fadeIn(),
                exit = fadeOut()
            ) {

                // Actions from the bar reach the caller only through event; this screen does not
                // handle them.
                TopBar(
                    fileName = state.fileName,
                    event = event
                )
            }
        },
        bottomBar = {

            AnimatedVisibility(
                visible = !showDetailsContent,
                enter = fadeIn(),
                exit = fadeOut()
            ) {

                BottomBar(event)
            }
        }
    ) {
        // Nothing is drawn in the content area until imageAfter is non-null; imageBefore is passed
        // on as it is.
        state.imageAfter?.let { imageBitmap ->
            AnimatedContent(
                targetState = state.compareMode,
                transitionSpec = {
                    fadeIn() togetherWith fadeOut()
                }
            ) { showAfter ->

                BeforeAfterImageComparator(
                    beforeImage = state.imageBefore,
                    afterImage = imageBitmap,
                    enabled = showAfter,
                    onTap = { showDetailsContent = !showDetailsContent },
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // The comparator is always composed, so alpha hides it outside compare
                            // mode. With compareMode true it is enabled and opaque; with false it
                            // is disabled and transparent, and the layer below shows instead.
                            alpha = if (showAfter) 1f else 0f
                        }
                )
            }

            // Stacked after the comparator, so it draws on top whenever compare mode is off.
            AnimatedVisibility(
                visible = !state.compareMode,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {

                // The zoom container supplies the modifier and content scale that the Image must
                // use for zooming to take effect.
                ZoomableFullscreenImage(
                    { graphicsModifier, scale ->

                        Image(
                            bitmap = imageBitmap,
                            contentDescription = null,
                            modifier = graphicsModifier,
                            contentScale = scale
                        )
                    },
                    modifier = Modifier.fillMaxSize(),
                    onTap = { showDetailsContent = !showDetailsContent }
                )
            }
        }
    }
}
