/*
 * Presents a JavaScript contact object as a ContactModel, reading each property from the wrapped
 * V8Object on every access instead of caching it.
 */
package ru.pelraro.synolio.services.contacts.models

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

sealed class V8ContactModel(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), ContactModel {

    companion object {

        fun of(other: V8Object, scope: CoroutineScope): V8ContactModel = FromV8(other, scope)

    }

    internal class FromV8(
        private val obj: V8Object,
        scope: CoroutineScope
    ) : V8ContactModel(obj.runtime, scope) {

        /**
         * Releases this wrapper's own handle and then the wrapped object, so the wrapper owns obj
         * once it is created.
         */
        override fun close() {
            super.close()
            obj.close()
        }

        override val phones: Array<String>
            get() = obj.getArray("phones").run {
                // Copies every string out before closing the temporary array handle, so the
                // returned array stays usable afterwards.
                List(length()) { getString(it) }.also { close() }
            }.toTypedArray()


        override val name: String
            get() = obj.getString("name")

    }

}
