/*
 * Provides composable lambdas that each draw one banner drawable as a decorative Icon with no
 * content description. The lambdas are stored once in an object, so every caller reuses the same
 * instances.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resourceids.Drawables

// Icon contents shared by the banner composables.
object BannerSingletons {
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = Drawables.bannerIcon),
            contentDescription = null
        )
    }

    val secondaryIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = Drawables.bannerSecondaryIcon),
            contentDescription = null
        )
    }

    /**
     * Draws the same drawable as secondaryIconContent, but as a separate lambda instance.
     */
    val secondaryIconContentAlt: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = Drawables.bannerSecondaryIcon),
            contentDescription = null
        )
    }
}
