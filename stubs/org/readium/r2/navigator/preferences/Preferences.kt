// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// Reader preferences: b_2 marks a set of preferences; a_2 is a colour, f_2 a font family (c() gives its name);
// Preference is one editable setting.
package org.readium.r2.navigator.preferences

import kotlinx.serialization.Serializable

interface b_2<P : b_2<P>>

@Serializable
@JvmInline
value class a_2(val int: Int)

@Serializable
@JvmInline
value class f_2(val name: String) {
    companion object {
        fun c(name: String): String = name
    }
}

enum class Theme { LIGHT, DARK, SEPIA }

fun interface Preference<T> {
    fun set(value: T)
}
