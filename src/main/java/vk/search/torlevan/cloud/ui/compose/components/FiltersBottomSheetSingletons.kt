/*
 * Holds one shared composable lambda that draws the filters drawable as a 24dp decorative image
 * inside 16dp padding, ready to pass into any composable content slot.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resourceids.Drawables

internal object FiltersBottomSheetSingletons {
    @Composable
    private fun drawFilterIcon() {
        Image(
            modifier = Modifier
                .padding(16.dp)
                .size(24.dp),
            painter = painterResource(Drawables.filtersIcon),
            contentDescription = null
        )
    }

    /**
     * The lambda is created once with the object, so every caller reuses the same instance.
     */
    val filterIcon: @Composable () -> Unit = { drawFilterIcon() }
}
