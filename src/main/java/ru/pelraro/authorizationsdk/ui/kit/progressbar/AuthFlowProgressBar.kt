/*
 * Shows a full-screen progress bar whose caption is either a timed series of status messages from
 * ProgressTextManager, one fixed string resource, or empty text. Two effects start on first
 * composition: one runs the message series when showStatus is true, and the other hides the bar
 * after hideAfterMs. Both are launched in the composable's remembered scope.
 */
package ru.pelraro.authorizationsdk.ui.kit.progressbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import kit.FullScreenProgressBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.res.stringResource
import theme.LocalThemeColors

@Composable
fun AuthFlowProgressBar(
    color: Color = LocalThemeColors.current.progressColor,
    trackColor: Color = Color.Unspecified,
    showStatus: Boolean = false,
    textRes: Int? = null,
    hideAfterMs: Long? = null
) {
    var isVisible by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    val context = LocalContext.current

    val manager = remember { ProgressTextManager() }
    // Reading the manager's state here means each step change recomposes the caption.
    val statusText by remember { manager.statusText }

    // Keyed on Unit, this runs only on first composition, so later changes to showStatus or
    // hideAfterMs neither start nor cancel anything.
    LaunchedEffect(Unit) {
        if (showStatus) {
            scope.launch {
                manager.startProgress(context)
            }
        }
    }

    LaunchedEffect(Unit) {
        if (hideAfterMs != null) {
            scope.launch {
                delay(hideAfterMs)
                // Nothing sets this back to true, so once hidden the bar stays hidden while this
                // composable remains in composition.
                isVisible = false
            }
        }
    }

    if (isVisible) {
        val text = if (showStatus) {
            statusText
        } else if (textRes != null) {
            stringResource(textRes)
        } else {
            ""
        }

        FullScreenProgressBar(
            text = text,
            color = color,
            trackColor = trackColor
        )
    }
}
