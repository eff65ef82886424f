/*
 * Holds one shared composable lambda drawing the toolbar settings icon.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resourceids.Drawables

internal object SearchScreenToolbarSingletons {

    /**
     * Kept in an object, so every caller reuses this same lambda instance.
     */
    val toolbarIconLambda = @Composable {
        Icon(
            painter = painterResource(Drawables.ic_settings),
            contentDescription = "",
        )
    }
}
