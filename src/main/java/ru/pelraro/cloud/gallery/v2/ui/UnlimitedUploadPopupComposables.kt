/*
 * Provides the content of the unlimited-upload tooltip as a composable lambda with a ColumnScope
 * receiver, so the calling Column stacks a title above a description.
 */
package ru.pelraro.cloud.gallery.v2.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

object UnlimitedUploadPopupComposables {

    val tooltipContentLambda: @Composable ColumnScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(id = R.string.unlimited_upload_popup),
                modifier = Modifier.padding(16.dp, 16.dp, 36.dp), // asymmetrical padding
                style = LocalCloudTextStyles.current.titleStyle,
            )
            Text(
                text = stringResource(id = R.string.unlimited_upload_popup_dsc),
                modifier = Modifier.padding(16.dp, 0.dp, 36.dp, 16.dp), // asymmetrical padding
                style = LocalCloudTextStyles.current.descriptionStyle,
            )
        }

}
