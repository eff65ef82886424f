/*
 * Renders an agreements paragraph with clickable link spans, followed by a tappable action row
 * that reports the current user's avatar URL. The composable resolves three link labels from
 * string resources and formats them into one sentence. It hands that sentence and a label-to-URL
 * map built by createAgreementTexts to AnnotatedText. A tap on the row goes through
 * invokeClickCallback, which reads the shared vkUserData state only at that moment.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements

import auth.config.VkMailAgreementsConfig
import suggest.VkUserData
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import pn.AppIds
import pn.StringIds
import tB.AgreementTexts
import tB.AnnotatedText

@Composable
public fun VkMailAuthAgreements(
    modifier: Modifier = Modifier,
    params: VkMailAgreementsConfig,
    vkUserData: State<VkUserData?>,
    onClick: (String?) -> Unit,
    color: Color,
    linkColor: Color,
) {
    val userTermsMailUrlText: String = stringResource(StringIds.userTermsMail)
    val userTermsVkIdUrlText: String = stringResource(StringIds.userTermsVkId)
    val privacyPolicyUrlText: String = stringResource(StringIds.privacyPolicy)
    // remember has no keys, so the map is built once per composition entry; later changes to
    // params or to the resolved labels are not picked up until this composable leaves and
    // re-enters composition.
    val agreementTexts: AgreementTexts = remember {
        createAgreementTexts(params, userTermsMailUrlText, userTermsVkIdUrlText, privacyPolicyUrlText)
    }
    // The same three label strings serve both as format arguments here and as map keys, so when
    // the format uses all three, each key matches a substring of fullText.
    val fullText: String = stringResource(StringIds.agreements, userTermsMailUrlText, userTermsVkIdUrlText, privacyPolicyUrlText)

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) {
        AnnotatedText(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            text = fullText,
            annotated = agreementTexts,
            style = TextStyle(
                color = color,
                fontSize = VkTheme.typography.paragraph.regular.fontSize,
                fontFamily = VkTheme.typography.paragraph.regular.fontFamily,
                textAlign = TextAlign.Center
            ),
            linkColor = linkColor,
            linkDecoration = TextDecoration.Underline,
            linkFontSize = VkTheme.typography.paragraph.regular.fontSize
        )
        Spacer(modifier = Modifier.height(6.dp))
        val interactionSource = remember { MutableInteractionSource() }
        // The whole row, both text and icon, is the click target; indication = null means a tap
        // shows no visual press effect.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(interactionSource = interactionSource, indication = null, onClick = {
                    invokeClickCallback(onClick, vkUserData)
                }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringIds.vkUserAction),
                modifier = Modifier.wrapContentWidth(),
                style = TextStyle(
                    color = VkTheme.colors.text.accent,
                    fontSize = VkTheme.typography.paragraph.regular.fontSize,
                    fontFamily = VkTheme.typography.paragraph.regular.fontFamily,
                    textAlign = TextAlign.Center,
                )
            )
            Icon(
                imageVector = ImageVector.vectorResource(AppIds.actionIcon),
                contentDescription = "",
                modifier = Modifier.wrapContentWidth().wrapContentWidth().padding(horizontal = 6.dp),
                tint = VkTheme.colors.icon.accent)
        }
    }
}

/**
 * Reading state.value inside the click handler, rather than during composition, passes the value
 * current at tap time without this composable recomposing on every change.
 */
private fun invokeClickCallback(onClick: (String?) -> Unit, state: State<VkUserData?>) {
    // If no user data is loaded yet, the value is null and onClick receives null.
    val bitmap: String? = (state.value)?.avatarUrl
    onClick.invoke(bitmap)
}

// Maps each link text to its URL, skipping links whose URL is empty.
private fun createAgreementTexts(
    params: VkMailAgreementsConfig,
    userTermsMailUrlText: String,
    userTermsVkIdUrlText: String,
    privacyPolicyUrlText: String,
): AgreementTexts {
    // Keys are display labels, not URL identities, so two equal labels collapse into one entry and
    // the later write wins; with all three labels equal to "Terms", the map holds only "Terms"
    // mapped to privacyPolicyUrl.
    val agreementTexts: MutableMap<String, CharSequence> = mutableMapOf()

    // Config URLs are non-null strings here; an empty one leaves that label in the text as plain,
    // unlinked wording.
    params.userTermsMailUrlText.takeIf { it.isNotEmpty() }?.let {
        agreementTexts[userTermsMailUrlText] = it
    }
    params.userTermsVkIdUrlText.takeIf { it.isNotEmpty() }?.let {
        agreementTexts[userTermsVkIdUrlText] = it
    }
    params.privacyPolicyUrl.takeIf { it.isNotEmpty() }?.let {
        agreementTexts[privacyPolicyUrlText] = it
    }

    return AgreementTexts(
        texts = agreementTexts
    )
}
