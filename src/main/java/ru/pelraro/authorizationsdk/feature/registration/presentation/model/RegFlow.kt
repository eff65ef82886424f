package ru.pelraro.authorizationsdk.feature.registration.presentation.model

/**
 * Registration paths: via VK ID or by phone.
 */
internal enum class RegFlow {
    VK_ID,
    PHONE
}
