/*
 * Holds the composable lambda used as the paywall card's top content: a footer icon placed between
 * two 20 dp spacers. Because the lambda lives in an object, every paywall call receives the same
 * instance instead of a new one each time.
 */
package duplicates.paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.CloudModalResources

object DuplicatesPaywallSingletons {
    /**
     * The ColumnScope receiver lets this content be placed directly inside the card's column slot.
     */
    val cloudModalCardLambda: @Composable ColumnScope.() -> Unit =
        @Composable {
            renderCloudModalCard()
        }

    @Composable
    private fun ColumnScope.renderCloudModalCard() {
        Spacer(Modifier.size(20.dp))
        // The image is decorative: a null contentDescription keeps it out of accessibility
        // reading, and ContentScale.Fit scales it without cropping.
        Image(
            painter = painterResource(CloudModalResources.footerIcon),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.size(20.dp))
    }
}
