/*
 * Draws a back-arrow button beside a title in a padded row. It routes both the arrow tap and the
 * system back gesture to the same onBackClick callback.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAuthColors
import app.ui.theme.LocalAuthFonts

@Composable
internal fun RegToolbar(modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues(start = 12.dp, top = 12.dp), onBackClick: () -> Unit, title: String) {
    // BackHandler is enabled by default, so while this toolbar is composed, system back calls
    // onBackClick instead of the default back dispatch.
    BackHandler { onBackClick() }
    // contentPadding is appended to the caller's modifier and by default adds only 12dp on the
    // start and top sides.
    Row(
        modifier = modifier.padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackClick, modifier = Modifier.wrapContentSize()) {
            // A null contentDescription leaves the arrow without an accessibility label.
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        // The Text has no width modifier, so center alignment applies only within its own measured
        // width and the title sits directly after the button.
        Text(
            text = title,
            color = LocalAuthColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 18.sp,
                fontFamily = LocalAuthFonts.current.medium.fontFamily
            )
        )
    }
}
