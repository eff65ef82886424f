package app.decoration

import org.readium.r2.shared.util.Language

/**
 * Returns true if the language is written right to left.
 *
 * These languages are hardcoded.
 */
val Language.isRtl: Boolean
    get() {
        // Codes are compared as whole strings, so a regional tag such as ar-EG does not match.
        val lowercaseCode = a().lowercase()
        return lowercaseCode == "ar" ||
            lowercaseCode == "fa" ||
            lowercaseCode == "he" ||
            lowercaseCode == "zh-hant" ||
            lowercaseCode == "zh-tw"
    }

/**
 * Returns true for Japanese, Korean and Chinese.
 */
val Language.isCjk: Boolean
    get() {
        val lowercaseCode = a().lowercase()

        // Japanese and Korean need an exact whole-code match, while the Chinese test uses c().a()
        // instead.
        return lowercaseCode == "ja" ||
            lowercaseCode == "ko" ||
            c().a().lowercase() == "zh"
    }
