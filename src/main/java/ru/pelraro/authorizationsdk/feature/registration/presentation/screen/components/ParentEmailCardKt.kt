/*
 * Shows a rounded card with the parent's email above two equal-width buttons. The email line is
 * built from a localized HTML template and reduced to plain text. One button calls onEditClick.
 * The other opens a localized parent-details URI through the composition's UriHandler. The enabled
 * flag is passed only to testTagIf and never to the buttons themselves.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import buttons.PrimaryButton
import buttons.SecondaryButton
import ui.kit.image.AvatarAsyncImage
import res.DrawableIds
import res.StringIds
import semantics.testTagIf
import app.ui.theme.LocalAuthColors
import app.ui.theme.LocalAuthTypography

@Composable
internal fun ParentEmailCard(parentEmail: String, onEditClick: () -> Unit, enabled: Boolean) {
    // The URI handler is read here, during composition, so the click lambda below can capture it;
    // it cannot be read inside the lambda itself.
    val deps = LocalUriHandler.current
    val parentEmailFormat = stringResource(StringIds.parentEmailFormat)
    // The format string contains HTML markup; only its plain text is shown.
    val parentEmailText = remember(parentEmail) {
        // Keyed only on parentEmail, so a new format string alone does not recompute the text. The
        // email is substituted with String.format before HTML parsing, and toString() drops any
        // spans, leaving plain text.
        HtmlCompat.fromHtml(parentEmailFormat.format(parentEmail), HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
    }
    // This resource string is the URI that onCopyClick opens. The keyless remember below keeps
    // this value and the handler from the first composition.
    val copyMessageText = stringResource(StringIds.parentDetailsUrl)
    // Opens the parent details link.
    val onCopyClick = remember {
        { deps.openUri(copyMessageText) }
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = LocalAuthColors.current.cardBackground),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only a fallback drawable is supplied, so this header avatar always gets the
                // parent email icon resource.
                AvatarAsyncImage(
                    fallbackRes = DrawableIds.parentEmailIcon,
                )
                Column(
                    modifier = Modifier.padding(start = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = parentEmailText,
                        style = TextStyle(
                            color = LocalAuthColors.current.textPrimary,
                            fontSize = 16.sp,
                            fontFamily = LocalAuthTypography.current.body.fontFamily
                        ),
                    )
                    // This spacer adds 8dp below the email text inside the header column.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            // Together with the 10dp top padding on the row below, this leaves a 26dp gap between
            // the header and the buttons.
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Both buttons use weight(1f), so they split the width left after the 8dp spacer.
                // For example, a 360dp card minus 32dp of padding gives 328dp, leaving 160dp for
                // each button.
                SecondaryButton(
                    modifier = Modifier
                        .testTagIf(enabled, "CHILD_REG_PARENT_CARD_CHANGE")
                        .weight(1f)
                        .height(44.dp),
                    text = stringResource(StringIds.changeParentEmail),
                    onClick = onEditClick,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Its click runs onCopyClick, which opens the parent-details URI rather than
                // copying anything.
                PrimaryButton(
                    modifier = Modifier
                        .testTagIf(enabled, "CHILD_REG_PARENT_CARD_DETAILS")
                        .weight(1f)
                        .height(44.dp),
                    text = stringResource(StringIds.parentDetails),
                    onClick = onCopyClick
                )
            }
        }
    }
}
