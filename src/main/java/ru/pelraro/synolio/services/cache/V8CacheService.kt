/*
 * Exposes a platform CacheService to JavaScript in a J2V8 runtime as a V8 object whose putValue,
 * delete and getValue members forward to the wrapped service. putValue and delete are bound by
 * reflection to the wrapped object. getValue goes through a callback that holds twinned handles
 * until the platform answers, then calls the JS function on the coroutine scope and releases the
 * handles.
 */
package ru.pelraro.synolio.services.cache

import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalStdlibApi::class)
abstract class V8CacheService private constructor(
    runtime: V8, protected val scope: CoroutineScope
) : V8Object(runtime), CacheService {
    class FromPlatform(
        private val other: CacheService, scope: CoroutineScope, runtime: V8
    ) : V8CacheService(runtime, scope), CacheService {
        init {
            registerJavaMethod(
                other, "putValue", "putValue", arrayOf(String::class.java, String::class.java)
            )
            registerJavaMethod(other, "delete", "delete", arrayOf(String::class.java))
        }

        // Resolves the value on the platform side and hands it back to the JS callback on the scope
        private val getValueCallback: JavaVoidCallback = JavaVoidCallback { receiver, parameters ->
            val twinReceiver = receiver.twin()
            val key = parameters.getString(0)
            // The original argument handle is closed by use once twinned, so only the twin
            // outlives this callback.
            val onDone = parameters.getObject(1).use { it.twin() } as V8Function
            other.getValue(key) { value ->
                scope.launch {
                    // The array is closed by use, and the function's return value is also closed
                    // when it is a V8 handle.
                    V8Array(runtime).push(value).use { array ->
                        onDone.call(twinReceiver, array)
                    }.let { (it as? V8Value)?.close() }
                    onDone.close()
                    twinReceiver.close()
                }
            }
        }
        /**
         * This block runs after getValueCallback is initialised, since init blocks and property
         * initialisers run in declaration order.
         */
        init {
            registerJavaMethod(getValueCallback, "getValue")
        }

        override fun delete(key: String) = other.delete(key)
        override fun getValue(key: String, onDone: (String) -> Unit) = other.getValue(key, onDone)
        override fun putValue(key: String, value: String) = other.putValue(key, value)
    }

    companion object {
        fun of(other: CacheService, scope: CoroutineScope, runtime: V8): V8CacheService =
            FromPlatform(other, scope, runtime)
    }
}
