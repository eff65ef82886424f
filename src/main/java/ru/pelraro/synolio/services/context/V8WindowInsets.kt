/*
 * Presents a WindowInsets to JavaScript as a V8 object whose top, bottom, left and right
 * properties are set from a wrapped WindowInsets.
 */
package ru.pelraro.synolio.services.context

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

@Suppress("unused", "UNUSED_PARAMETER")
sealed class V8WindowInsets(runtime: V8, protected val scope: CoroutineScope) : V8Object(runtime), WindowInsets {

    companion object {
        fun of(other: WindowInsets, scope: CoroutineScope, runtime: V8): V8WindowInsets {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: WindowInsets, scope: CoroutineScope, runtime: V8) : V8WindowInsets(runtime, scope), WindowInsets {
        init {
            // The JS properties are copied once, at construction, while the Kotlin getters below
            // keep reading other, so later changes in other reach Kotlin callers but not JS.
            add("top", top)
            add("bottom", bottom)
            add("left", left)
            add("right", right)
        }

        override val top: Int
            get() = other.top
        override val bottom: Int
            get() = other.bottom
        override val left: Int
            get() = other.left
        override val right: Int
            get() = other.right
    }
}
