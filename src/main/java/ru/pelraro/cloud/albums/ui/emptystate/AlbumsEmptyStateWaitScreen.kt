/*
 * Shows a waiting empty state with no user action. Only the wait image, title and description are
 * passed to emptyStateContent.
 */
package ru.pelraro.cloud.albums.ui.emptystate

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import res.Drawables
import res.Strings

@Composable
fun waitScreen() {
    emptyStateContent(
        imageRes = Drawables.waitImage,
        titleRes = Strings.waitTitle,
        descriptionRes = Strings.waitDescription,
        buttonsBlock = {
            // Empty space below the description instead of buttons
            Box(
                modifier = Modifier.height(16.dp)
            )
        }
    )
}
