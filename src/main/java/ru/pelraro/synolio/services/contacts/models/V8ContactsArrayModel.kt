/*
 * Presents a JavaScript object that has a value array as a ContactsArrayModel, turning each
 * element into a V8ContactModel whenever value is read.
 */
package ru.pelraro.synolio.services.contacts.models

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

sealed class V8ContactsArrayModel(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), ContactsArrayModel {

    companion object {

        fun of(other: V8Object, scope: CoroutineScope): V8ContactsArrayModel = FromV8(other, scope)

    }

    internal class FromV8(
        private val obj: V8Object,
        scope: CoroutineScope
    ) : V8ContactsArrayModel(obj.runtime, scope) {

        override fun close() {
            super.close()
            obj.close()
        }

        override val value: Array<ContactModel>
            get() = obj.getArray("value").run {
                // Each read creates new element wrappers, and each owns its element object, so
                // closing every returned contact releases it; a null element fails with
                // NullPointerException at the !! check.
                List(length()) { index -> V8ContactModel.of(getObject(index)!!, scope) }.also { close() }
            }.toTypedArray()

    }


}
