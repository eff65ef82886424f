/*
 * Shows a modal dialog telling the user they signed in with the wrong account, with their e-mail
 * in bold inside the message. WrongVkidAccountScreen lays out a card with a title, a message and
 * one button, and gets the message from getWrongVkidAccountText. That function formats a string
 * resource with the e-mail and splits the result around the e-mail's first occurrence. The back
 * key, a dismiss of the dialog and the button all call the same onDismissRequest.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import resources.StringIds
import semantics.testTagIf as optionalTestTag
import app.ui.theme.LocalBodyTypography
import app.ui.theme.LocalColors
import app.ui.theme.LocalTitleTypography

@Composable
internal fun WrongVkidAccountScreen(userEmail: String, onDismissRequest: () -> Unit, isOldUserDeleted: Boolean) {
    // The system back press goes to the same callback as the dialog's own dismiss, so every way
    // out runs one path.
    BackHandler(onBack = onDismissRequest)
    Dialog(onDismissRequest = onDismissRequest) {
        Card(shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = LocalColors.current.cardBackground), elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)) {
            Column(modifier = Modifier.background(LocalColors.current.background).padding(top = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Every optionalTestTag call on this screen passes isOldUserDeleted as its flag.
                Text(text = stringResource(StringIds.wrong_vk_account_title), modifier = Modifier.padding(horizontal = 24.dp).optionalTestTag(isOldUserDeleted, "wrong_vk_account_title_tag"), color = LocalColors.current.textPrimary, fontSize = 20.sp, fontFamily = LocalTitleTypography.current.style.fontFamily, textAlign = TextAlign.Center)
                Text(text = getWrongVkidAccountText(userEmail), modifier = Modifier.padding(horizontal = 24.dp).padding(top = 12.dp).optionalTestTag(isOldUserDeleted, "wrong_vk_account_text_tag"), fontSize = 16.sp, fontFamily = LocalBodyTypography.current.style.fontFamily, textAlign = TextAlign.Center, lineHeight = 20.sp)
                // The full-width box with CenterEnd alignment pushes the button to the trailing
                // edge of the card.
                Box(modifier = Modifier.wrapContentHeight().fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                    TextButton(onDismissRequest, Modifier.padding(8.dp).optionalTestTag(isOldUserDeleted, "wrong_vk_account_button_tag")) {
                        Text(text = stringResource(StringIds.wrong_vk_account_button))
                    }
                }
            }
        }
    }
}

// The user's e-mail inside the message gets its own style; without it the whole text keeps the regular one
@Composable
fun getWrongVkidAccountText(userEmail: String): AnnotatedString {
    val text = stringResource(StringIds.wrong_vk_account_text, userEmail)
    // indexOf gives the first match, or -1 when the formatted text does not contain the e-mail.
    val emailStart = text.indexOf(userEmail)
    val emailEnd = userEmail.length + emailStart
    val prefix = if (emailStart >= 0) text.substring(0, emailStart) else text
    val suffix = if (emailStart >= 0) text.substring(emailEnd, text.length) else ""
    return buildAnnotatedString {
        // The two styles share colour and size and differ only in weight.
        val regularStyle = SpanStyle(color = LocalColors.current.textPrimary, fontSize = 16.sp)
        val emailStyle = SpanStyle(color = LocalColors.current.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        withStyle(regularStyle) {
            append(prefix)
        }
        // When the e-mail is not found, the prefix already holds the whole text and nothing more
        // is appended.
        if (emailStart >= 0) {
            withStyle(emailStyle) {
                append(userEmail)
            }
            withStyle(regularStyle) {
                append(suffix)
            }
        }
    }
}
