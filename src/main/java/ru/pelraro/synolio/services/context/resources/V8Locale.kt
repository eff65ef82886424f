/*
 * Presents a Locale to JavaScript as a V8 object whose language and country properties are taken
 * from a wrapped Locale.
 */
package ru.pelraro.synolio.services.context.resources

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

@Suppress("unused", "UNUSED_PARAMETER")
sealed class V8Locale(runtime: V8, protected val scope: CoroutineScope) : V8Object(runtime), Locale {

    companion object {
        fun of(other: Locale, scope: CoroutineScope, runtime: V8): V8Locale {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: Locale, scope: CoroutineScope, runtime: V8) : V8Locale(runtime, scope), Locale {
        init {
            // These values are copied into JS once, at construction, while the Kotlin getters
            // below keep reading other.
            add("language", language)
            add("country", country)
        }

        override val language: String
            get() = other.language
        override val country: String
            get() = other.country
    }
}
