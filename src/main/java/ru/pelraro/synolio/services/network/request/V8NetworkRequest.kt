/*
 * Exposes a network request built in JavaScript to Kotlin by reading the method, url, headers and
 * body fields of a wrapped J2V8 object on each access. Nested headers and the multipart body come
 * back as fresh V8Header and V8MultiPartFormDataContent wrappers, which the caller must close.
 * Only a JS-to-Kotlin direction is provided, through of.
 */
package ru.pelraro.synolio.services.network.request

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

internal abstract class V8NetworkRequest private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), NetworkRequest {

    // Reads the fields of a JS object on every access.
    class FromV8(private val obj: V8Object, scope: CoroutineScope) :
        V8NetworkRequest(obj.runtime, scope) {

            override val method: String
                get() = obj.getString("method")

            override val url: String?
                get() = obj.getString("url")

            /**
             * Builds one V8Header per array element and closes the array handle afterwards.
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

            override val jsonBody: String?
                get() = obj.getString("jsonBody")

            /**
             * J2V8 returns an undefined object rather than null for a missing key, so that case is
             * treated as having no multipart body.
             */
            override val multipartBody: MultiPartFormDataContent?
                get() = obj.getObject("multipartBody")
                    ?.takeUnless { it.isUndefined }
                    ?.let { V8MultiPartFormDataContent.of(it, scope) }

            override fun close() {
                super.close()
                obj.close()
            }

        }

    companion object {

        fun of(other: V8Object, scope: CoroutineScope): V8NetworkRequest = V8NetworkRequest.FromV8(other, scope)

    }

}
