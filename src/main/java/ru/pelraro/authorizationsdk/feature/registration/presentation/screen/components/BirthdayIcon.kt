/*
 * Draws the calendar vector from AppIds as a Material icon, with an empty content description, for
 * use beside the birthday field.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import resources.AppIds

@Composable
@NonRestartableComposable
fun BirthdayIcon() {
    // The icon tint is the Material default for its context, because no tint is given here.
    Icon(imageVector = ImageVector.vectorResource(id = AppIds.calendar), contentDescription = "")
}
