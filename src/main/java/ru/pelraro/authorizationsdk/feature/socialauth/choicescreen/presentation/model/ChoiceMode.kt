/*
 * Names four modes; their declaration order fixes each ordinal value.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation.model

enum class ChoiceMode {
    ESIA,
    AUTOLOGIN,
    RESTORE,
    VK_ID
}
