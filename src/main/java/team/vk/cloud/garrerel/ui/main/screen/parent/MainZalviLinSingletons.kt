/*
 * Holds two composable lambdas as vals of a singleton, so every caller gets the same lambda
 * instance: a snackbar slot that draws an icon, and a text slot that draws a one-line caption.
 * Each lambda only forwards to a private composable that builds the content.
 */
package team.vk.cloud.garrerel.ui.main.screen.parent

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import icons.IconResources
import strings.CleanupStrings
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object MainZalviLinSingletons {

    val snackbarContent: @Composable ColumnScope.() -> Unit = {
        CloudSnackbarContent()
    }

    val textContent: @Composable () -> Unit = {
        TextContent()
    }

    @Composable
    private fun ColumnScope.CloudSnackbarContent() {
        // A null contentDescription makes accessibility services skip the icon, and the tint is
        // read from the current cloud colour scheme.
        Icon(
            painter = painterResource(IconResources.snackbarIcon),
            contentDescription = null,
            tint = LocalCloudColors.current.iconColors.tint,
        )
        Spacer(modifier = Modifier.width(16.dp))
    }

    @Composable
    private fun TextContent() {
        // maxLines = 1 cuts a long caption to one line, and the start padding offsets it by 4 dp.
        Text(
            text = stringResource(CleanupStrings.caption),
            modifier = Modifier.fillMaxWidth().padding(start = 4.dp),
            maxLines = 1,
        )
    }
}
