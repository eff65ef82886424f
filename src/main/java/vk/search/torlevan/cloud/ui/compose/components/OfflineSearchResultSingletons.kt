/*
 * Keeps the offline-result icon as one stored composable lambda that callers reuse. It has no
 * content description, so accessibility treats it as decorative.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resourceids.Drawables

object OfflineSearchResultSingletons {
    val offlineIcon: @Composable () -> Unit = {
        Icon(painterResource(Drawables.offlineSearchResultIcon), contentDescription = null)
    }
}
