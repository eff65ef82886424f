/*
 * Draws a rounded card that offers other sign-in buttons with a legal agreement notice beneath
 * them. OtherLoginMethodsLayout stacks a title, a row of service buttons and the private
 * Agreements block, separated by fixed spacers. The caller supplies the click handlers and the
 * agreement URL. The URL passes into Agreements, where it is tied to the localized link text. The
 * VK button is shown only when showVkButton is true, while the OK button is always shown.
 */
package app.auth.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeLocals
import app.ui.text2.HeaderText
import app.ids.AppIds
import app.ids.StringIds
import buttons.ServiceButton
import compose.utils.LinkText
import compose.utils.TextLinks

@Composable
fun OtherLoginMethodsLayout(
    modifier: Modifier = Modifier,
    agreementsLink: String,
    showVkButton: Boolean,
    onClickVkAuth: () -> Unit,
    onClickOKAuth: () -> Unit,
) {
    // The background is applied before the padding, so the rounded surface also covers the 20dp
    // horizontal inset.
    Column(
        modifier = modifier
            .background(ThemeLocals.localColors().current.surface(), RoundedCornerShape(16.dp))
            .padding(horizontal = 20.dp),
    ) {
        Spacer(Modifier.height(20.dp))
        HeaderText(
            text = stringResource(StringIds.other_login_methods_title),
            size = 20.dp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            fontColor = ThemeLocals.localColors().current.textPrimary(),
        )
        Spacer(Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Both buttons use weight(1f). With VK shown, they split the row width equally after
            // the 8dp gap. Without it, the OK button fills the whole row.
            if (showVkButton) {
                ServiceButton(
                    margin = 12.dp,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    painter = painterResource(AppIds.ic_vk_logo),
                    text = "VK Auth Button",
                    onClick = onClickVkAuth
                )
                // This spacer sits inside the condition, so no stray 8dp gap is left when the VK
                // button is hidden.
                Spacer(Modifier.width(8.dp))
            }
            ServiceButton(
                margin = 12.dp,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                painter = painterResource(AppIds.ic_ok_logo),
                text = "OK Auth Button",
                onClick = onClickOKAuth,
            )
        }
        Spacer(Modifier.height(16.dp))
        Agreements(
            modifier = Modifier.fillMaxWidth(),
            agreementsLink = agreementsLink,
        )
        Spacer(Modifier.height(20.dp))
    }
}

@Composable
private fun Agreements(
    modifier: Modifier,
    agreementsLink: String,
) {
    // The same localized string is used as the key in the link map and as the text that LinkText
    // displays below.
    val clickableText = stringResource(StringIds.agreement_link_text)
    val links = TextLinks(mapOf(clickableText to agreementsLink))
    Column(
        modifier = modifier,
    ) {
        // The plain agreement sentence is drawn in the secondary color. The clickable part follows
        // on its own line in the tertiary color, with matching 12sp size and 16sp line height.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(StringIds.agreement_text),
            style = ThemeLocals.localTypography().current.body()
                .copy(letterSpacing = 0.sp, lineHeight = 16.sp),
            color = ThemeLocals.localColors().current.textSecondary(),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(2.dp))
        LinkText(
            modifier = Modifier.fillMaxWidth(),
            text = clickableText,
            style = ThemeLocals.localTypography().current.body()
                .copy(letterSpacing = 0.sp, textAlign = TextAlign.Center, lineHeight = 16.sp),
            links = links,
            color = ThemeLocals.localColors().current.textTertiary(),
            fontSize = 12.sp,
        )
    }

}
