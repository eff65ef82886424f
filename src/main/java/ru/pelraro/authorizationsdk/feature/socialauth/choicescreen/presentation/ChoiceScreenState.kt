/*
 * State read by a choice screen: selectable mail accounts plus an optional image.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation

import accounts.MailAccount
import androidx.compose.ui.graphics.ImageBitmap

interface ChoiceScreenState {
    val choices: List<MailAccount>
    val image: ImageBitmap?
}
