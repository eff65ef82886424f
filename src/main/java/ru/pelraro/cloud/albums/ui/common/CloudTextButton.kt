/*
 * Wraps a Material 3 button around one string resource. Shape, height and colors come from the
 * cloud theme and dimension resources unless the caller passes its own.
 */
package ru.pelraro.cloud.albums.ui.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import res.R
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Defaults are evaluated each time the call is composed, so they follow the current theme and
 * resources.
 */
@Composable
fun CloudTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = LocalCloudShapes.current.button,
    textResId: Int,
    height: Dp = dimensionResource(R.dimen.text_button_height),
    containerColor: Color = LocalCloudColors.current.button.container,
    textColor: Color = LocalCloudColors.current.button.content
) {
    // Vertical content padding is zero, so the height modifier alone sets the button's height.
    Button(
        modifier = modifier.height(height),
        contentPadding = PaddingValues(
            horizontal = dimensionResource(R.dimen.text_button_horizontal_padding),
            vertical = 0.dp
        ),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
        ),
        shape = shape
    ) {
        // Text color is applied here because the button colors receive only containerColor.
        // Button's row scope supplies align for vertical centering.
        Text(
            modifier = Modifier
                .padding(0.dp)
                .align(Alignment.CenterVertically),
            text = stringResource(textResId),
            style = LocalCloudTextStyles.current.button,
            color = textColor
        )
    }
}
