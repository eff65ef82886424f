/*
 * Draws one option of the email/phone switcher: a rounded, clickable card filled with the
 * background colour the caller passes, holding a single line of centred text that ends in an
 * ellipsis when it is too long.
 */
package app.login.phoneemail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.D
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.shape.d
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import card.SurfaceCard
import com.vk.core.compose.component.AppText
import com.vk.core.compose.theme.AppTheme
import textstyle.TextAlignment
import textstyle.TextOverflowMode

@Composable
internal fun PhoneEmailItem(
    modifier: Modifier = Modifier,
    textColor: Color,
    backgroundColor: Color,
    text: String,
    onClick: () -> Unit
) {
    // Clicking is always enabled; whether this option is the selected one shows only through the
    // background colour the caller chooses.
    SurfaceCard(
        modifier = modifier
            .i(40.dp)
            .h()
            .clickable(enabled = true, onClick = onClick),
        shape = d(12.dp),
        containerColor = backgroundColor
    ) {
        // Limiting the label to one line with an ellipsis keeps a long translated string from
        // wrapping inside the card.
        AppText(
            modifier = Modifier.D(),
            text = text,
            style = AppTheme.typography.tabLabel(),
            color = textColor,
            textAlign = TextAlignment.centered(),
            overflow = TextOverflowMode.ellipsis(),
            maxLines = 1
        )
    }
}
