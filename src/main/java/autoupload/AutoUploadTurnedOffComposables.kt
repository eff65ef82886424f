/*
 * Shows the screen for when auto upload is turned off. It exposes two stored composable lambdas
 * for callers. innerPaddingLambda fills the padded space it is given with a centered image.
 * contentLambda measures the available space with BoxWithConstraints and places a column one tenth
 * of the height down. Each lambda just forwards to a private renderer.
 */
package autoupload

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.resources.composereplacer.painterResource

object AutoUploadTurnedOffComposables {

    /**
     * Each lambda is created once as a property of the object, so every caller gets the same
     * function instance.
     */
    val contentLambda: @Composable () -> Unit = { renderContent() }
    val innerPaddingLambda: @Composable (PaddingValues) -> Unit = { renderInnerContent(it) }
    /**
     * Only renderContent passes this to BoxWithConstraints, which supplies maxHeight to the
     * receiver.
     */
    private val boxWithConstraintsLambda: @Composable BoxWithConstraintsScope.() -> Unit = { renderAutoUploadTurnedOffScreenContent() }

    @Composable
    private fun renderContent() {
        BoxWithConstraints(
            content = boxWithConstraintsLambda
        )
    }

    @Composable
    private fun renderInnerContent(innerPadding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.Center
        ) {
            // Padding comes after testTag, so the tagged node keeps its full size while the image
            // draws with 24.dp removed on each side. ContentScale.Fit keeps the aspect ratio
            // inside what remains.
            Image(
                painter = painterResource(2131233815),
                contentDescription = stringResource(2132083040),
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("AUTO_UPLOAD_TURNED_OFF_SCREEN_TEST_TAG")
                    .padding(horizontal = 24.dp),
                contentScale = ContentScale.Fit
            )
        }
    }

    @Composable
    private fun BoxWithConstraintsScope.renderAutoUploadTurnedOffScreenContent() {
        // Ten percent of the measured maximum height; for example, 800.dp gives an 80.dp top
        // offset.
        val topPadding = maxHeight * 0.1f
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .padding(top = topPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
        }
    }

}
