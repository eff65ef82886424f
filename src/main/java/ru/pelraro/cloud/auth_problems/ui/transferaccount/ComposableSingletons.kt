/*
 * Holds two ready-made composable lambdas. Each draws a fixed drawable resource as an Icon with no
 * content description, for use as icon slots.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import ru.pelraro.cloud.resources.composereplacer.painterResource

internal val transferAccountIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(2131232253), contentDescription = null)
}

internal val transferAccountSecondaryIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(2131232340), contentDescription = null)
}
