/*
 * Wraps a raw key string in an inline value class; the companion strips a KeyPrefix's "prefix__"
 * lead off again.
 */
package app.prefs.keys

import kotlin.jvm.JvmInline

@JvmInline
value class PreferenceKey(val key: String) {
    companion object {
        /**
         * Input without that lead comes back unchanged, because removePrefix returns the whole
         * string when it finds no match.
         */
        fun KeyPrefix.parseKeyWithPrefix(keyWithPrefix: String) =
            PreferenceKey(keyWithPrefix.removePrefix("${prefix}__"))
    }
}
