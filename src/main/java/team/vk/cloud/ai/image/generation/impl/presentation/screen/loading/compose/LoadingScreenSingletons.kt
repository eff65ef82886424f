/*
 * Keeps composable lambdas in an object, so each lambda is created once and the same instance is
 * reused on every recomposition. Two private lambdas render LoadingScreen with the same empty
 * state and a no-op handler. The public buttonLambda supplies the loading button's label.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.fonts.LocalCloudFonts
import app.generation.res.StringRes
import app.generation.ui.LoadingScreenState

object LoadingScreenSingletons {
    /**
     * Previews the loading screen with empty strings, zero counts, no stop dialog and a handler that
     * ignores every event.
     */
    private val emptyHandlerLambdaA: @Composable () -> Unit = {
        LoadingScreen(
            state = LoadingScreenState(
                prompt = "",
                style = "",
                countOfGenerationsLeft = 0,
                showStopGenerationDialog = false,
                progress = 0,
            ),
            event = {}
        )
    }

    /**
     * Identical to emptyHandlerLambdaA in both state and handler.
     */
    private val emptyHandlerLambdaB: @Composable () -> Unit = {
        LoadingScreen(
            state = LoadingScreenState(
                prompt = "",
                style = "",
                countOfGenerationsLeft = 0,
                showStopGenerationDialog = false,
                progress = 0,
            ),
            event = {}
        )
    }

    /**
     * Has a RowScope receiver, so it fits Row-based content slots. It reads its font and colors
     * from LocalCloudFonts and LocalCloudColors, so it must run inside a theme that provides them.
     * The text size is fixed at 16sp with a 20sp line height.
     */
    val buttonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(StringRes.loadingButtonText),
            fontFamily = LocalCloudFonts.current.fontFamily,
            color = LocalCloudColors.current.button.content,
            fontSize = 16.sp,
            lineHeight = 20.sp
        )
    }


}
