/*
 * Shows a modal dialog telling the user that the given email is blocked and offering an unblock
 * action. MrimScreen lays out the dialog, and getMrimText supplies its message with the email
 * picked out in a separate style. Back presses and dialog dismissals both go to onDismissRequest,
 * while the button only calls onClickUnblock, so the caller decides when to stop showing the
 * dialog.
 */
package ru.pelraro.authorizationsdk.feature.mrim

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import semantics.testTagIf
import app.ui.theme.LocalAppColors
import app.ui.theme.LocalAppFonts
import pn.Drawables
import pn.Strings

@Composable
fun MrimScreen(email : String, onDismissRequest: () -> Unit,
               onClickUnblock: () -> Unit, isLightTheme: Boolean) {
    // Routes a back press in the caller's screen to the same callback the Dialog uses for its own
    // dismissals.
    BackHandler(onBack = onDismissRequest)
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.mainTextsColor)) {
            val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
            // The column's mainBackground covers the card's container colour, and the card clips
            // it to the 16 dp rounded shape.
            Column(
                modifier = Modifier
                    .background(LocalAppColors.current.mainBackground),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = horizontalAlignment
            ) {
                Image(
                    painter = painterResource(Drawables.user_blocked_image),
                    contentDescription = "User blocked image",
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = 5.dp)
                )
                // Tagging is passed through testTagIf with isLightTheme, so whether the tag
                // applies depends on the theme flag.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .testTagIf(isLightTheme, "mrim_text_tag"),
                    text = getMrimText(email),
                    fontSize = 14.sp,
                    fontFamily = LocalAppFonts.current.regular.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
                // The row fills the width but sets no arrangement, so the button sits at its
                // start; clicking it does not close the dialog here.
                Row(modifier = Modifier.fillMaxWidth()) {
                    Button(
                        onClick = onClickUnblock,
                        modifier = Modifier
                            .padding(8.dp)
                            .testTagIf(isLightTheme, "mrim_button_tag")
                    ) {
                        Text(text = stringResource(Strings.unblock))
                    }
                }
            }
        }
    }
}

// Formats the message and gives the email its own colour.
@Composable
fun getMrimText(email: String): AnnotatedString {
    val text = stringResource(Strings.mrim_text, email)
    val emailStart = text.indexOf(email)
    val emailEnd = email.length + emailStart
    // For that example, textBefore is "Account " and textAfter is " is blocked"; an empty email
    // gives start and end 0, leaving everything in textAfter.
    val textBefore = text.substring(0, emailStart)
    val textAfter = text.substring(emailEnd, text.length)
    // Both spans set 14 sp like the Text itself, so only the colour differs between them.
    val regularStyle = SpanStyle(color = LocalAppColors.current.mainTextColor, fontSize = 14.sp)
    val emailStyle = SpanStyle(color = LocalAppColors.current.accentTextColor, fontSize = 14.sp)
    // Appending the three parts in order rebuilds the whole formatted text, adding only style
    // spans.
    val stringAnnotatedText = buildAnnotatedString {
        withStyle(regularStyle) {
            append(textBefore)
        }
        withStyle(emailStyle) {
            append(email)
        }
        withStyle(regularStyle) {
            append(textAfter)
        }
    }
    return stringAnnotatedText
}
