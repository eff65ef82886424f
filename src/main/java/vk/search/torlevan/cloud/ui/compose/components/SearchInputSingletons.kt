/*
 * Stores the search field's primary and secondary icons as composable lambdas that are created
 * once and shared by every caller. Both are drawn as plain images with no content description.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resourceids.Drawables

object SearchInputSingletons {
    val searchInputIcon: @Composable () -> Unit = {
        Image(painterResource(Drawables.searchInputIcon), contentDescription = null)
    }

    val searchInputSecondaryIcon: @Composable () -> Unit = {
        Image(painterResource(Drawables.searchInputSecondaryIcon), contentDescription = null)
    }
}
