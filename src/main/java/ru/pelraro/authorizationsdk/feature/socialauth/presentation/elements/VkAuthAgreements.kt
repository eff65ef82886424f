/*
 * Shows the VK agreements block once a VK user is known: a centered paragraph that names the user
 * and embeds the terms and privacy phrases, followed by a clickable action line. The composable
 * returns early while the user state is empty. Otherwise it builds a phrase-to-URL map with
 * buildLinks and formats the paragraph from string resources. Both go to AnnotatedText with a body
 * style, and a tap on the action line passes the user's avatar URL to onClick.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import authsdk.R
import components.AnnotatedText
import text.TermsLinks
import auth.config.VkAgreementsConfig
import app.ui.theme.ThemeLocals
import k0.j_2
import suggest.VkUserData

/**
 * Reading vkUserData.value subscribes this composable to the State, so it recomposes and shows the
 * block when a user appears and emits nothing while the value is null.
 */
@Composable
internal fun VkAuthAgreements(
    modifier: Modifier = Modifier,
    params: VkAgreementsConfig,
    vkUserData: State<VkUserData?>,
    onClick: (String?) -> Unit,
    color: Color,
    actionFontSize: TextUnit,
    fontSize: TextUnit
) {
    // Если пользователь еще не получен, не отображаем соглашения
    val userData = vkUserData.value ?: return

    val context = LocalContext.current
    val typography = ThemeLocals.localTypography().current
    // These two resolved phrases serve as format arguments of the agreement text and as keys of
    // the link map, so the same strings must feed both.
    val privacyPolicyText = stringResource(id = R.string.vk_privacy_policy)
    val userTermsText = stringResource(id = R.string.vk_user_terms)

    // Генерация TermsLinks
    val links: TermsLinks = remember {
        // This remember has no keys, so the map is built on first composition and kept; later
        // changes to params or the phrases do not rebuild it.
        buildLinks(params, privacyPolicyText, userTermsText)
    }

    // текст соглашения
    val text: String = remember(userData, userTermsText, privacyPolicyText) {
        // The format arguments are passed in this order: user name, terms phrase, privacy phrase.
        // The remember keys match these inputs, so the text is formatted again when any of them
        // changes.
        context.getString(
            R.string.vk_agreements_text,
            userData.userName(),
            userTermsText,
            privacyPolicyText,
        )
    }

    // Like headerStyle, this style is remembered without keys, so the color, fontSize and font
    // family read on first composition stay in use.
    val agreementsStyle = remember {
        TextStyle(
            color = color,
            fontSize = fontSize,
            fontFamily = typography.fonts().fontFamily(),
            textAlign = TextAlign.Center,
        )
    }

    // стиль текста под соглашением
    val headerStyle = remember {
        TextStyle(
            color = color,
            fontSize = actionFontSize,
            fontFamily = typography.fonts().fontFamily(),
            textAlign = TextAlign.Center,
        )
    }

    // соглашение
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The link settings reuse the body color but take actionFontSize instead of fontSize.
        AnnotatedText(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            text = text,
            links = links,
            style = agreementsStyle,
            linkColor = color,
            linkDecoration = j_2.b.d(),
            linkFontSize = actionFontSize,
        )

        Spacer(modifier = Modifier.height(4.dp))

        val clickable = Modifier
            .fillMaxWidth()
            .clickable {
                // userData was captured after the null check, so the tap reports the avatarUrl of
                // the user being shown; it may be null, matching onClick's String? parameter.
                onClick(userData.avatarUrl)
            }
        // The clickable modifier also fills the width, so the whole row takes taps, not only the
        // text glyphs.
        Text(text = stringResource(id = R.string.vk_agreements_action), style = headerStyle, modifier = clickable)
    }
}

/** Построить ссылки на условия соглашения
 */
private fun buildLinks(
    params: VkAgreementsConfig,
    privacyPolicyUrlText: String,
    userTermsUrlText: String
): TermsLinks {
    // The keys are visible phrases and the values are URLs; a blank URL adds no entry. Example:
    // privacyPolicyUrl empty and userTermsUrl set gives a one-entry map keyed by the terms phrase.
    val links = mutableMapOf<String, CharSequence>()
    params.privacyPolicyUrl
        .takeIf { it.isNotEmpty() }
        ?.let { privacyPolicyUrl ->
            links[privacyPolicyUrlText] = privacyPolicyUrl
        }
    // If both phrases resolve to the same string, this put overwrites the privacy entry with the
    // terms URL.
    params.userTermsUrl
        .takeIf { it.isNotEmpty() }
        ?.let { userTermsUrl ->
            links[userTermsUrlText] = userTermsUrl
        }
    return TermsLinks(
        links = links
    )
}
