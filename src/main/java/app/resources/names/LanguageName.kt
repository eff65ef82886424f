package app.resources.names

/** Language code that remote string replacements are keyed by, such as "ru" or "en". */
@JvmInline
value class LanguageName(val name: String)
