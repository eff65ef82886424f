/*
 * Holds the screen's body as one composable lambda stored in an object, so the scaffold always
 * receives the same function value. The lambda forwards the scaffold's inner padding to a private
 * composable that draws a single image across the remaining space.
 */
package autoupload.somethingwrong.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R as SR
import ru.pelraro.cloud.resources.composereplacer.DrawableResources

internal object AutoUploadSomethingWrongSingletons {

    /**
     * The type matches Scaffold's content parameter. The scaffold supplies the padding as `it`,
     * sized from its top and bottom bars.
     */
    val contentLambda: @Composable (PaddingValues) -> Unit = {
        Content(it)
    }

    @Composable
    private fun Content(innerPadding: PaddingValues) {
        // Inner padding is applied before the background, so the background covers only the space
        // between the two bars.
        val modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .background(LocalCloudColors.current.backgrounds.screen)
            .testTag("AUTO_UPLOAD_SOMETHING_WRONG_CONTENT_TEST_TAG")
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.Fit scales the drawable to fit inside the full-size box without
            // cropping. The content description comes from a string resource for accessibility.
            Image(
                painter = DrawableResources.painterResource(SR.drawable.ic_auto_upload_something_wrong),
                contentDescription = stringResource(SR.string.auto_upload_something_wrong_image_description),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}
