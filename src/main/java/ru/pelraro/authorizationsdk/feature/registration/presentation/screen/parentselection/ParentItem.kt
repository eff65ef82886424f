/*
 * Draws one parent as a rounded card row with the avatar on the left, the name above the e-mail in
 * a column, and an arrow button pushed to the far right. Only the arrow button takes taps, and it
 * hands the parent's e-mail to the caller. Colors and the font family are read from the theme
 * composition locals on each composition.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.kit.image.AvatarAsyncImage
import resources.AppIds
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppTypography

/**
 * Reading the nullable avatar State inside the image recomposes the item when the bitmap changes;
 * a null State, or a State holding null, is left to AvatarAsyncImage together with its placeholder
 * resource.
 */
@Composable
internal fun ParentItem(
    modifier: Modifier = Modifier,
    parent: ParentModel,
    avatar: State<Bitmap?>?,
    onClick: (String) -> Unit
) {
    // Background comes before padding in the chain, so the 12 dp rounded fill spans the full width
    // and the 8 dp inset applies only to the content.
    Row(
        modifier = modifier.fillMaxWidth()
            .background(color = LocalAppColors.current.backgroundSecondary, shape = RoundedCornerShape(12.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is fixed at 48 dp, so with 8 dp padding above and below the row is at least
        // 64 dp tall.
        AvatarAsyncImage(model = avatar, fallbackRes = AppIds.avatarPlaceholder, size = 48.dp)
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(
                text = parent.name,
                style = TextStyle(
                    color = LocalAppColors.current.textPrimary,
                    fontSize = 18.sp,
                    fontFamily = LocalAppTypography.current.fonts.primary
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = parent.email,
                style = TextStyle(
                    color = LocalAppColors.current.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = LocalAppTypography.current.fonts.primary
                )
            )
        }
        // A weight of 1f takes all leftover row width, so the arrow stays at the right edge
        // however short the texts are.
        Spacer(modifier = Modifier.weight(1f))
        // The selected parent is reported by e-mail.
        IconButton(onClick = { onClick.invoke(parent.email) }) {
            Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}
