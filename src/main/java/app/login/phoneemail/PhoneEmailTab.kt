/*
 * Shows a two-option switcher between email and phone inside a rounded card. The current mode
 * comes from the caller, and the switcher holds no state of its own. Tapping an option only calls
 * onChangeMode with that option, so the highlight moves only after the caller passes the new mode
 * back in. Email comes first and phone second, and each takes an equal share of the row.
 */
package app.login.phoneemail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.d
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import card.SurfaceCard
import com.vk.core.compose.theme.AppTheme
import resources.StringResources
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.components.phoneemail.PhoneEmailMode
import strings.StringIds

@Composable
internal fun PhoneEmailTab(
    modifier: Modifier,
    mode: PhoneEmailMode,
    onChangeMode: (newMode: PhoneEmailMode) -> Unit
) {
    // remember has no keys here, so each lambda is built once and keeps calling the onChangeMode
    // seen on the first composition.
    val onClickPhone = remember { { onChangeMode(PhoneEmailMode.PHONE) } }
    val onClickEmail = remember { { onChangeMode(PhoneEmailMode.EMAIL) } }

    SurfaceCard(
        modifier = modifier
            .i(44.dp)
            .h(),
        shape = d(12.dp),
        containerColor = AppTheme.colors.background().tabBar()
    ) {
        // The 2.dp padding leaves a thin strip of the tab-bar colour around the highlighted
        // option.
        Row(
            modifier = Modifier
                .f()
                .padding(2.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val emailTextColor = AppTheme.colors.text.tabLabel()
            // Both items get weight 1f, so email and phone each take half of the row.
            PhoneEmailItem(
                modifier = Modifier
                    .f()
                    .weight(1f),
                textColor = emailTextColor,
                backgroundColor = if (mode == PhoneEmailMode.EMAIL) {
                    // This item is filled with the selected colour only when mode is EMAIL.
                    AppTheme.colors.selected().background()
                } else {
                    // When the item is transparent, the card's tab-bar colour shows through the
                    // unselected option.
                    Color.Transparent
                },
                text = StringResources.string(StringIds.email),
                onClick = onClickEmail
            )
            // Both options use the same text colour, so only the background marks which one is
            // chosen.
            val phoneTextColor = AppTheme.colors.text.tabLabel()
            PhoneEmailItem(
                modifier = Modifier
                    .f()
                    .weight(1f),
                textColor = phoneTextColor,
                backgroundColor = if (mode == PhoneEmailMode.PHONE) {
                    // Mirrors the email check: this item is filled only when mode is PHONE.
                    AppTheme.colors.selected().background()
                } else {
                    Color.Transparent
                },
                text = StringResources.string(StringIds.phone),
                onClick = onClickPhone
            )
        }
    }
}
