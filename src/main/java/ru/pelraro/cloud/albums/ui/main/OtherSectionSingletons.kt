/*
 * Keeps one shared composable lambda that draws the other section's icon, so every caller reuses
 * the same lambda instance.
 */
package ru.pelraro.cloud.albums.ui.main

import icons.IconResources
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import app.cloud.colors.LocalCloudColors
import resources.painterResource

object OtherSectionSingletons {

    // Shared composable lambda drawing the icon of the other section
    val lambda: @Composable () -> Unit = {
        OtherSectionContent()
    }

    @Composable
    private fun OtherSectionContent() {
        // The tint is read from LocalCloudColors at composition, and the null contentDescription
        // leaves the icon out of accessibility announcements.
        Icon(
            painter = painterResource(id = IconResources.otherSectionIcon),
            tint = LocalCloudColors.current.iconColors.tint,
            contentDescription = null
        )
    }
}
