package ru.pelraro.synolio.services.context.resources

internal data class LocaleImpl(
    override val language: String,
    override val country: String
) : Locale
