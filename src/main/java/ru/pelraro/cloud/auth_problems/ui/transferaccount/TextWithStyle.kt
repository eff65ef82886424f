/*
 * Pairs a text string with the Compose TextStyle used to draw it.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import androidx.compose.ui.text.TextStyle

data class TextWithStyle(val customText: String, val style: TextStyle)
