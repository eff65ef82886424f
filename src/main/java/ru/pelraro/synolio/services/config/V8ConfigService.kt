/*
 * Wraps a platform ConfigService as a V8 object so scripts can call its four getters. Each getter
 * is bound by reflection to the wrapped service. Kotlin callers of the wrapper reach the same
 * service through plain delegation, so both sides see the same values.
 */
package ru.pelraro.synolio.services.config

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalStdlibApi::class)
abstract class V8ConfigService private constructor(
    runtime: V8, protected val scope: CoroutineScope
) : V8Object(runtime), ConfigService {
    class FromPlatform(
        private val other: ConfigService, scope: CoroutineScope, runtime: V8
    ) : V8ConfigService(runtime, scope), ConfigService {
        init {
            // Argument classes must match the Java signature exactly. Integer.TYPE and
            // Boolean.TYPE are the primitives that non-null Kotlin Int and Boolean compile to, so
            // boxed classes would not find the method.
            registerJavaMethod(
                other, "getIntOrDefault", "getIntOrDefault",
                arrayOf(String::class.java, java.lang.Integer.TYPE)
            )
            registerJavaMethod(
                other, "getLongOrDefault", "getLongOrDefault",
                arrayOf(String::class.java, String::class.java)
            )
            registerJavaMethod(
                other, "getBoolOrDefault", "getBoolOrDefault",
                arrayOf(String::class.java, java.lang.Boolean.TYPE)
            )
            registerJavaMethod(
                other, "getStringOrDefault", "getStringOrDefault",
                arrayOf(String::class.java, String::class.java)
            )
        }

        override fun getIntOrDefault(key: String, defaultVal: Int) =
            other.getIntOrDefault(key, defaultVal)

        override fun getLongOrDefault(key: String, defaultVal: String): String =
            other.getLongOrDefault(key, defaultVal)

        @Throws(InterruptedException::class)
        override fun getBoolOrDefault(key: String, defaultVal: Boolean): Boolean =
            other.getBoolOrDefault(key, defaultVal)

        override fun getStringOrDefault(key: String, defaultVal: String): String =
            other.getStringOrDefault(key, defaultVal)
    }

    companion object {
        /**
         * Returns the base type, so callers can pass the result wherever a V8Object is expected.
         */
        fun of(other: ConfigService, scope: CoroutineScope, runtime: V8): V8ConfigService =
            FromPlatform(other, scope, runtime)
    }
}
