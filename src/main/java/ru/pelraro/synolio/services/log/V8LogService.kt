/*
 * Wraps a platform LogService in a V8Object so script can call v, d, i, w and e on it. The wrapper
 * also implements LogService in Kotlin by delegating each level to the wrapped service.
 */
package ru.pelraro.synolio.services.log

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

/**
 * The scope is kept for subclasses; the only one shown, FromPlatform, passes it through.
 */
sealed class V8LogService(runtime: V8, protected val scope: CoroutineScope) : V8Object(runtime), LogService {
    companion object {
        /**
         * Always returns a FromPlatform wrapper.
         */
        fun of(other: LogService, scope: CoroutineScope, runtime: V8): V8LogService {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: LogService, scope: CoroutineScope, runtime: V8) : V8LogService(runtime, scope), LogService {
        init {
            // Each method is bound on the wrapped service itself, so script calls reach it
            // directly rather than through the overrides below. Each takes two String arguments,
            // tag then message.
            registerJavaMethod(other, "v", "v", arrayOf(String::class.java, String::class.java))
            registerJavaMethod(other, "d", "d", arrayOf(String::class.java, String::class.java))
            registerJavaMethod(other, "i", "i", arrayOf(String::class.java, String::class.java))
            registerJavaMethod(other, "w", "w", arrayOf(String::class.java, String::class.java))
            registerJavaMethod(other, "e", "e", arrayOf(String::class.java, String::class.java))
        }

        override fun d(tag: String, message: String) {
            other.d(tag, message)
        }

        override fun e(tag: String, message: String) {
            other.e(tag, message)
        }

        override fun i(tag: String, message: String) {
            other.i(tag, message)
        }

        override fun v(tag: String, message: String) {
            other.v(tag, message)
        }

        override fun w(tag: String, message: String) {
            other.w(tag, message)
        }
    }
}
