package ru.pelraro.authorizationsdk.feature.lorrelia.data.db.model

/**
 * Origin of the stored imap provider settings.
 */
enum class ImapSourceAuthSdk {
    /**
     * Providers loaded from the predefined asset file.
     */
    PREDEFINED,

    /**
     * Providers delivered by a config source.
     */
    CONFIG,

    EXTERNAL,

    DEBUG
}
