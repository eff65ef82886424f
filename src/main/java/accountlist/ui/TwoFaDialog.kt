/*
 * Shows a full-height modal bottom sheet that offers two-factor setup, with a title, a
 * description, an accept button and a decline button. Swiping the sheet away and tapping the
 * decline button both call onDismiss, and only the accept button calls onPositive. Before drawing,
 * it checks whether the hosting activity implements AuthReadinessChecker and passes the result to
 * ThemeScaffold.
 */
package accountlist.ui

import app.extensions.findActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.PrimaryButton
import buttons.SecondaryButton
import com.vk.core.compose.component.vkText
import com.vk.core.compose.theme.ThemeScaffold
import com.vk.core.compose.theme.VkTheme
import resources.StringIds
import ru.pelraro.authorizationsdk.feature.authactivity.AuthReadinessChecker
import sheet.bottomSheetProperties

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun TwoFaDialog(
    onPositive: () -> Unit,
    onDismiss: () -> Unit,
) {
    val activity = LocalContext.current.findActivity()

    // The check runs again only when a different onPositive instance arrives. If the activity is
    // missing or does not implement AuthReadinessChecker, the safe cast yields null, so the flag
    // becomes false. "== true" also turns a null result into false.
    val vkAuthenticatorAvailable = remember(onPositive) {
        (activity as? AuthReadinessChecker)?.isAvailable() == true
    }

    ThemeScaffold(vkAuthenticatorAvailable) {
        // With skipPartiallyExpanded set, the sheet has no half-open state and goes straight from
        // hidden to fully expanded.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // onDismissRequest runs on a swipe down or an outside tap and reuses onDismiss, so those
        // paths act the same as the decline button.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            properties = bottomSheetProperties(VkTheme.colors.background.sheet),
            containerColor = VkTheme.colors.background.sheet,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // copy keeps the theme's headline attributes and changes only the font size to
                // 22sp. The paragraph style below is changed to 18sp the same way.
                vkText(
                    text = stringResource(StringIds.two_fa_title),
                    modifier = Modifier.padding(bottom = 40.dp),
                    color = VkTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = VkTheme.typography.headline.copy(
                        textStyle = VkTheme.typography.headline.textStyle.copy(fontSize = 22.sp)
                    )
                )
                vkText(
                    text = stringResource(StringIds.two_fa_description),
                    modifier = Modifier.padding(bottom = 48.dp),
                    color = VkTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = VkTheme.typography.paragraph.copy(
                        textStyle = VkTheme.typography.paragraph.textStyle.copy(fontSize = 18.sp)
                    )
                )
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth().height(64.dp),
                    text = stringResource(StringIds.two_fa_positive),
                    onPositive = onPositive,
                )
                Spacer(Modifier.height(8.dp))
                // The padding comes after height, so it fits inside the fixed 64dp. The button's
                // drawn area is therefore 64 − 8 = 56dp.
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth().height(64.dp).padding(bottom = 8.dp),
                    text = stringResource(StringIds.two_fa_dismiss),
                    textColor = VkTheme.colors.text.primary,
                    background = Color.Transparent,
                    onClick = onDismiss,
                )
            }
        }
    }
}
