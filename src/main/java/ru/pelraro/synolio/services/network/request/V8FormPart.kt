/*
 * Bridges form parts between Kotlin and a J2V8 runtime in both directions. FromV8 wraps an
 * existing JS object and reads its fields on each access, building new wrappers for nested
 * objects. FromPlatform copies a Kotlin FormPart into its own JS object once, at construction,
 * while its getters keep delegating to the source. Callers get both through the companion's of
 * overloads and must close each wrapper to release its V8 handles.
 */
package ru.pelraro.synolio.services.network.request

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope

/**
 * The constructor is private, so only the nested classes extend it, and each instance is itself a
 * new JS object in runtime.
 */
internal abstract class V8FormPart private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), FormPart {

    // Reads the fields of a JS object on every access.
    class FromV8(private val obj: V8Object, scope: CoroutineScope) : V8FormPart(obj.runtime, scope) {

        override val key: String
            get() = obj.getString("key")

        /**
         * A JS null, which FromPlatform writes with addNull, maps to Kotlin null; any other type
         * is read as a string.
         */
        override val value: String?
            get() = if (obj.getType("value") == V8Value.NULL) null else obj.getString("value")

        /**
         * Each read builds a new V8FormPartFile that the caller owns and must close.
         */
        override val file: FormPartFile?
            get() = obj.getObject("file")?.let { V8FormPartFile.of(it, scope) }

        /**
         * The array handle is closed once every element is wrapped; the returned V8Header wrappers
         * keep their own handles and belong to the caller.
         */
        override val headers: Array<Header>
            get() =
                obj.getArray("headers")
                    .let { array ->
                        (0 until array.length())
                            .map { V8Header.of(array.getObject(it), scope) }
                            .also { array.close() }
                    }
                    .toTypedArray()

        /**
         * The wrapper is a separate empty JS object in the same runtime, so both it and the
         * wrapped object are released.
         */
        override fun close() {
            super.close()
            obj.close()
        }

    }

    // Copies a platform form part into a new JS object.
    class FromPlatform(private val other: FormPart, scope: CoroutineScope, runtime: V8) : V8FormPart(runtime, scope), FormPart {

        override val key: String
            get() = other.key

        override val value: String?
            get() = other.value

        override val file: FormPartFile?
            get() = other.file

        override val headers: Array<Header>
            get() = other.headers

        /**
         * This copy runs only once, so later changes to other never reach the JS object, although
         * the Kotlin getters still read other.
         */
        init {
            add("key", key)

            val value = value
            if (value != null) {
                add("value", value)
            } else {
                addNull("value")
            }

            val file = file
            if (file != null) {
                V8FormPartFile.of(file, scope, runtime)
                    .let {
                        // add stores a reference in this object, so the local handle can be
                        // released right away.
                        add("file", it)
                        it.close()
                    }
            } else {
                addNull("file")
            }

            headers
                .map { V8Header.of(it, scope, runtime) }
                .let { headers ->
                    V8Array(runtime)
                        .apply { headers.forEach { push(it) } }
                        .let {
                            add("headers", it)
                            it.close()
                        }

                    // Headers are closed only after they are pushed, because the array, now held
                    // by this object, keeps its own references.
                    headers.forEach(V8Header::close)
                }
        }

    }

    companion object {

        fun of(other: V8Object, scope: CoroutineScope): V8FormPart = V8FormPart.FromV8(other, scope)

        fun of(other: FormPart, scope: CoroutineScope, runtime: V8): V8FormPart = V8FormPart.FromPlatform(other, scope, runtime)

    }

}
