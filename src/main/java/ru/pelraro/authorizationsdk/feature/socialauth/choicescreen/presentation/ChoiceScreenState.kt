package ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation

import accounts.MailAccount2
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Holds the accounts offered for choice together with the image drawn on the choice screen.
 */
interface ChoiceScreenState {
    val choices: List<MailAccount2>
    val image: ImageBitmap
}
