/*
 * Wraps a WindowSize as a J2V8 object whose four Int fields are copied into JS once, in init. The
 * Kotlin getters keep reading the wrapped object. V8ResourcesConfig creates one of these through
 * of for its windowSize field.
 */
package ru.pelraro.synolio.services.context.resources

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

sealed class V8WindowSize(runtime: V8, protected val scope: CoroutineScope) : V8Object(runtime), WindowSize {
    companion object {
        fun of(other: WindowSize, scope: CoroutineScope, runtime: V8): V8WindowSize = FromPlatform(other, scope, runtime)
    }
    class FromPlatform(private val other: WindowSize, scope: CoroutineScope, runtime: V8) : V8WindowSize(runtime, scope) {
        override val widthType: Int
            get() = other.widthType
        override val heightType: Int
            get() = other.heightType
        override val width: Int
            get() = other.width
        override val height: Int
            get() = other.height

        /**
         * These fields are set only here; later changes in other do not reach the JS side.
         */
        init {
            add("widthType", other.widthType)
            add("heightType", other.heightType)
            add("width", other.width)
            add("height", other.height)
        }

    }
}
