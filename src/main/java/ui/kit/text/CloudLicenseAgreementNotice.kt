/*
 * Renders a centred caption-sized license notice in which the license agreement title links to a
 * URL from string resources. Theme colours and typography come from composition locals, and the
 * link map and text style are stored once with remember.
 */
package ui.kit.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.LocalAuthColors
import app.ui.theme.LocalAuthTypography
import ui.kit.link.AnnotatedText
import ui.kit.link.TermsLinks
import ui.resources.StringIds

@Composable
fun CloudLicenseAgreementNotice(
    modifier: Modifier = Modifier,
    licenseAgreementTitle: String = stringResource(StringIds.licenseAgreementTitle)
) {
    val theme = LocalAuthTypography.current
    val colors = LocalAuthColors.current

    val licenseRedirectUrl = stringResource(StringIds.licenseAgreementLink)

    // Key is the link URL and value is the title text; remember has no keys, so this map is built
    // on first composition and reused afterwards.
    val termsLinks = remember {
        TermsLinks(links = mapOf(licenseRedirectUrl to licenseAgreementTitle))
    }

    // Also keyless, so the colour and caption font captured on first composition stay in use on
    // recomposition.
    val textStyle = remember {
        TextStyle(
            color = colors.textSecondary,
            fontSize = theme.caption.fontSize,
            fontFamily = theme.caption.fontFamily,
            textAlign = TextAlign.Center
        )
    }

    // The outer modifier is extended to full width, and the inner text fills that width again.
    Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        AnnotatedText(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            text = stringResource(StringIds.cloudLicenseAgreementNotice),
            termsLinks = termsLinks,
            style = textStyle,
            color = colors.link,
            fontSize = theme.caption.fontSize
        )
    }
}
