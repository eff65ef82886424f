/*
 * Presents a JavaScript animation object through the `Animation` interface. `duration` and `type`
 * are read from the wrapped object on every access, so they reflect its current values.
 */
package ru.pelraro.synolio.runtime

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

sealed class V8Animation(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), Animation {

    companion object {
        fun of(other: V8Object, scope: CoroutineScope): V8Animation {
            return FromV8(other, scope)
        }
    }

    class FromV8(private val obj: V8Object, scope: CoroutineScope) : V8Animation(obj.runtime, scope) {
        /**
         * Closing releases both this wrapper's handle and the wrapped object's handle.
         */
        override fun close() {
            super.close()
            obj.close()
        }

        override val duration: Int
            get() = obj.getInteger("duration")

        override val type: Int
            get() = obj.getInteger("type")
    }
}
