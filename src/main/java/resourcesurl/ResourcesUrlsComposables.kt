/*
 * Shared Compose contents for dialog buttons, each a RowScope extension that draws a fixed text
 * label.
 */
package resourcesurl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ResourcesUrlsComposables {

    val okButtonContent: @Composable RowScope.() -> Unit = { Text("Ok") }
    val cancelButtonContent: @Composable RowScope.() -> Unit = { Text("Cancel") }

}
