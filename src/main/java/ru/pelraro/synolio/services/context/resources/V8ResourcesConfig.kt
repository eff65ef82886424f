/*
 * Exposes a platform ResourcesConfig to a J2V8 JavaScript runtime as a V8Object. FromPlatform's
 * Kotlin getters read the wrapped config live, but its init block copies the values into JS fields
 * once, so script code sees a snapshot taken at construction. The nested locale and windowSize are
 * first wrapped as their own V8 objects, then attached.
 */
package ru.pelraro.synolio.services.context.resources

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

sealed class V8ResourcesConfig(runtime: V8, protected val scope: CoroutineScope) : V8Object(runtime), ResourcesConfig {
    companion object {
        fun of(other: ResourcesConfig, scope: CoroutineScope, runtime: V8): V8ResourcesConfig = FromPlatform(other, scope, runtime)
    }
    class FromPlatform(private val other: ResourcesConfig, scope: CoroutineScope, runtime: V8) : V8ResourcesConfig(runtime, scope) {
        override val locale: Locale
            get() = other.locale
        override val isDarkTheme: Boolean
            get() = other.isDarkTheme
        override val platform: String
            get() = other.platform
        override val orientation: String
            get() = other.orientation
        override val windowSize: WindowSize
            get() = other.windowSize

        init {
            val localeValue = V8Locale.of(locale, scope, runtime)
            add("locale", localeValue)
            // Once add has stored the value in this object, the Java-side handle is released; J2V8
            // holds handles until they are released.
            localeValue.close()
            add("isDarkTheme", isDarkTheme)
            add("platform", platform)
            add("orientation", orientation)
            val windowSizeValue = V8WindowSize.of(windowSize, scope, runtime)
            add("windowSize", windowSizeValue)
            windowSizeValue.close()
        }

    }
}
