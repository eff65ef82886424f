/*
 * Renders the registration agreement sentence as centered, 12sp, secondary-colored text in the
 * body font family, and hands LinkText a TermsLinks map that ties the terms phrase to termsUrl.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import res.StringIds
import text.LinkText
import text.TermsLinks
import app.ui.theme.LocalAuthColors
import app.ui.theme.LocalAuthTypography

@Composable
internal fun AgreementSection(termsUrl: String) {
    val checkbox = stringResource(StringIds.termsLinkText)
    // remember has no keys, so this map is built once on first composition and keeps that first
    // termsUrl and link text across later recompositions.
    val agreementLinks = remember {
        TermsLinks(mapOf(checkbox to termsUrl))
    }
    // The same checkbox string is a format argument here and the map key above, so the key matches
    // the phrase exactly as it was inserted into text.
    val text = stringResource(StringIds.agreementFormat, stringResource(StringIds.agreementActionText), checkbox)
    LinkText(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        text = text,
        links = agreementLinks,
        style = TextStyle(
            color = LocalAuthColors.current.textSecondary,
            fontSize = 12.sp,
            fontFamily = LocalAuthTypography.current.body.fontFamily,
            textAlign = TextAlign.Center
        )
    )
}
