/*
 * Renders a full-width card with rounded corners that shows a warning icon followed by a message,
 * as the body of a snackbar. The card keeps a 16dp margin on all sides and a 4dp shadow. Inside
 * it, a row lays out a 24dp icon, a 12dp gap and the message text, centred vertically. Colours and
 * the font family come from ThemeLocals, so the content follows the current theme.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.AppIds
import app.ui.theme.ThemeLocals

@Composable
fun SnackBarWithIconText(message: String) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        elevation = CardDefaults.cardElevation(4.dp)
    ) {
        // The background is set before the padding, so the contrast colour also fills the padded
        // area and reaches the card's rounded edges. The start padding is 12dp, while the other
        // three sides use 16dp.
        Row(
            modifier = Modifier
                .background(color = ThemeLocals.colorTheme.current.backgroundContrast)
                .padding(12.dp, 16.dp, 16.dp, 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The message is also used as the image's content description.
            Image(
                imageVector = ImageVector.vectorResource(id = AppIds.snackbar_warning_icon),
                contentDescription = message,
                modifier = Modifier.size(24.dp)
            )
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text whatever row width is left after the 24dp icon and the
            // 12dp spacer, so a long message wraps instead of pushing the icon out of view.
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                color = ThemeLocals.colorTheme.current.textContrast,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = ThemeLocals.textTheme.current.body.fontFamily,
                )
            )
        }
    }
}
