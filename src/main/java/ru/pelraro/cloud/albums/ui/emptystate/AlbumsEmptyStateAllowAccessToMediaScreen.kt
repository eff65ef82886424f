/*
 * Shows the empty state that asks the user to grant access to media. It passes the access image,
 * title and description to emptyStateContent and fills the button slot with one full-width
 * CloudTextButton. Tapping that button calls the caller's onClick directly, and this screen keeps
 * no state of its own.
 */
package ru.pelraro.cloud.albums.ui.emptystate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import res.Dimens
import res.Drawables
import res.Strings

import ru.pelraro.cloud.albums.ui.common.CloudTextButton

@Composable
fun allowAccessToMediaScreen(
    onClick: () -> Unit
) {
    emptyStateContent(
        imageRes = Drawables.allowAccessImage,
        titleRes = Strings.allowAccessTitle,
        descriptionRes = Strings.allowAccessDescription,
        buttonsBlock = {
            CloudTextButton(
                onClick = onClick,
                modifier = Modifier
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 32.dp)
                    .fillMaxWidth(),
                textResId = Strings.allowAccessButton,
                height = dimensionResource(id = Dimens.buttonHeight)
            )
        }
    )
}
