/*
 * Bridges a form part file, which has only a url, between Kotlin and a J2V8 runtime. FromV8 reads
 * url from a wrapped JS object on every access, and FromPlatform writes url into a new JS object
 * once.
 */
package ru.pelraro.synolio.services.network.request

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

internal abstract class V8FormPartFile private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), FormPartFile {

    // Reads the fields of a JS object on every access.
    class FromV8(private val obj: V8Object, scope: CoroutineScope) :
        V8FormPartFile(obj.runtime, scope) {

            override val url: String
                get() = obj.getString("url")

            /**
             * Releases the empty wrapper object first and then the wrapped JS object.
             */
            override fun close() {
                super.close()
                obj.close()
            }

        }

    // Copies a platform file into a new JS object.
    class FromPlatform(private val other: FormPartFile, scope: CoroutineScope, runtime: V8) :
        V8FormPartFile(runtime, scope), FormPartFile {

            override val url: String
                get() = other.url

            /**
             * Copied once at construction, while the getter keeps reading other.url.
             */
            init {
                add("url", url)
            }

        }

    companion object {

        fun of(other: V8Object, scope: CoroutineScope): V8FormPartFile = V8FormPartFile.FromV8(other, scope)

        fun of(other: FormPartFile, scope: CoroutineScope, runtime: V8): V8FormPartFile = V8FormPartFile.FromPlatform(other, scope, runtime)

    }

}
