/*
 * Shows a modal bottom sheet saying no account was found, with a centered title, a subtitle and
 * two full-width buttons. The primary button forwards to onCreateCloud and the secondary button to
 * onAnotherAccount, while dismissing the sheet calls onDismiss. The composable holds no other
 * state. Before drawing, it asks whether the hosting activity reports itself available through
 * AuthReadinessChecker, then passes that flag to ThemeScaffold as isDebug and supplies the whole
 * sheet as its debugDetails content.
 */
package accountlist.ui

import app.extensions.findActivity
import androidx.compose.foundation.layout.Arrangement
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
import com.vk.core.compose.component.ThemedText
import com.vk.core.compose.theme.ThemeScaffold
import com.vk.core.compose.theme.AppTheme
import app.ui.buttons.SecondaryButton
import app.ui.buttons.PrimaryButton
import app.ui.sheet.sheetProperties
import app.resources.StringIds
import ru.pelraro.authorizationsdk.feature.authactivity.AuthReadinessChecker
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotFoundAccountDialog(
    onCreateCloud: () -> Unit,
    onAnotherAccount: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val activity = context.findActivity()
    // The check is remembered with onCreateCloud as the key, so it reruns only when a different
    // callback instance arrives. If the activity is null or does not implement
    // AuthReadinessChecker, the safe cast yields null and the flag falls back to false.
    val authAvailable = remember(onCreateCloud) {
        (activity as? AuthReadinessChecker)?.isAvailable() ?: false
    }


    ThemeScaffold(isDebug = authAvailable, debugDetails = {
        val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)

        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = state,
            properties = sheetProperties(AppTheme.colors.background().surface()),
            containerColor = AppTheme.colors.background().surface(),
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ThemedText(
                        text = stringResource(id = StringIds.not_found_account_title),
                        modifier = Modifier.padding(bottom = 40.dp),
                        textAlign = TextAlign.Center,
                        color = AppTheme.colors.text.primary(),
                        style = AppTheme.typography.title().copy(
                            textStyle = AppTheme.typography.title().textStyle.copy(fontSize = 22.sp)
                        )
                    )

                    ThemedText(
                        text = stringResource(id = StringIds.not_found_account_subtitle),
                        modifier = Modifier.padding(bottom = 48.dp),
                        textAlign = TextAlign.Center,
                        color = AppTheme.colors.text.primary(),
                        style = AppTheme.typography.subtitle().copy(
                            textStyle = AppTheme.typography.subtitle().textStyle.copy(fontSize = 18.sp)
                        )
                    )

                    // Both buttons fill the width at a 64dp height and are separated by an 8dp
                    // spacer. The secondary button has a transparent background, so only its text
                    // shows against the surface.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(64.dp),
                        text = stringResource(id = StringIds.not_found_account_create_cloud),
                        onClick = onCreateCloud
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    SecondaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(64.dp),
                        text = stringResource(id = StringIds.not_found_account_another),
                        colorText = AppTheme.colors.text.primary(),
                        colorBG = Color.Transparent,
                        onClick = onAnotherAccount
                    )
                }
            }
        )
    })
}
