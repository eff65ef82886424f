/*
 * Bridges multipart form data, an ordered list of form parts, between Kotlin and a J2V8 runtime.
 * FromV8 turns the JS parts array into V8FormPart wrappers on each read. FromPlatform converts
 * each Kotlin part into its own JS object through V8FormPart.of and stores them in a JS array.
 * That conversion recurses into each part's file and headers.
 */
package ru.pelraro.synolio.services.network.request

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

internal abstract class V8MultiPartFormDataContent private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), MultiPartFormDataContent {

    // Reads the fields of a JS object on every access.
    class FromV8(private val obj: V8Object, scope: CoroutineScope) :
        V8MultiPartFormDataContent(obj.runtime, scope) {

        /**
         * Each read yields new part wrappers in array order, and the caller must close each one;
         * the array handle itself is closed before returning.
         */
        override val parts: Array<FormPart>
            get() =
                obj.getArray("parts")
                    .let { array ->
                        (0 until array.length())
                            .map { V8FormPart.of(array.getObject(it), scope) }
                            .also { array.close() }
                    }
                    .toTypedArray()

        override fun close() {
            super.close()
            obj.close()
        }

    }

    // Copies platform form data into a new JS object.
    class FromPlatform(private val other: MultiPartFormDataContent, scope: CoroutineScope, runtime: V8) :
        V8MultiPartFormDataContent(runtime, scope), MultiPartFormDataContent {

        override val parts: Array<FormPart>
            get() = other.parts

        /**
         * Each part becomes a V8FormPart.FromPlatform whose own constructor copies its file and
         * headers, so the whole tree exists in JS before the parts array is added.
         */
        init {
            parts
                .map { V8FormPart.of(it, scope, runtime) }
                .let { parts ->
                    V8Array(runtime)
                        .apply { parts.forEach { push(it) } }
                        .let {
                            add("parts", it)
                            it.close()
                        }

                    // Closing the part handles here leaves the JS objects reachable through the
                    // parts array stored on this object.
                    parts.forEach(V8FormPart::close)
                }
        }

    }

    companion object {

        fun of(other: V8Object, scope: CoroutineScope): V8MultiPartFormDataContent = V8MultiPartFormDataContent.FromV8(other, scope)

        fun of(other: MultiPartFormDataContent, scope: CoroutineScope, runtime: V8): V8MultiPartFormDataContent = V8MultiPartFormDataContent.FromPlatform(other, scope, runtime)

    }

}
