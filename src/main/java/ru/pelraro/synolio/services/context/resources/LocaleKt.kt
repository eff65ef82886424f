/*
 * Builds LocaleImpl values; the copying form returns a LocaleImpl unchanged and copies any other
 * Locale type field by field.
 */
@file:JvmName("LocaleKt")

package ru.pelraro.synolio.services.context.resources

fun Locale(language: String, country: String) : Locale {
    return LocaleImpl(language, country)
}

fun Locale(locale: Locale) : Locale {
    return locale as? LocaleImpl ?: LocaleImpl(locale.language, locale.country)
}
