/*
 * Holds two composable lambdas as object values: a localized screen title and a CleanupToolbar
 * whose callback does nothing.
 */
package team.vk.cloud.upload.selectiveuploadsettings.ui.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import unlimitedUploadAfterPayDialog.StringResources

import prisabex.SecondaryResourceIds

internal object UploadConfigScreenSingletons {

    /**
     * The title fills the width with a small start inset and is limited to one line.
     */
    val headerLambda: @Composable () -> Unit = {
        val modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp)
        Text(
            text = StringResources.localizedString(SecondaryResourceIds.configScreenTitle),
            modifier = modifier,
            maxLines = 1,
        )
    }

    /**
     * Passes an empty trailing lambda as the toolbar's callback.
     */
    private val actionLambda: @Composable () -> Unit = {
        CleanupToolbar{
            // Stub
        }
    }
}
