/*
 * Lists the two registration paths, VK_ID and PHONE.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.model

enum class RegFlow {
    VK_ID,
    PHONE
}
