/*
 * Adapts a script object that carries a params array to the EventParams interface. The adapter
 * owns the wrapped object: close releases both its own handle and that object.
 */
package ru.pelraro.synolio.services.analytics

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import kotlinx.coroutines.CoroutineScope

abstract class V8EventParams private constructor(runtime: V8_2, protected val scope: CoroutineScope) :
    V8Object(runtime), EventParams {

    companion object {
        fun of(other: V8Object, scope: CoroutineScope): V8EventParams {
            return FromV8(other, scope)
        }
    }

    class FromV8(private val obj: V8Object, scope: CoroutineScope) : V8EventParams(obj.runtime, scope) {

        override fun close() {
            super.close()
            obj.close()
        }

        /**
         * Re-reads the array on each access. For example, a two-element array gives two new
         * V8Param wrappers, and then the array handle is closed. The item wrappers are not closed
         * here, so the caller owns them.
         */
        override val params: Array<Param>
            get() {
                val array = obj.getArray("params")
                val list = ArrayList<Param>(array.length())
                for (i in 0 until array.length()) {
                    val item = array.getObject(i)
                    // The !! throws NullPointerException when getObject yields null for an
                    // element.
                    list.add(V8Param.of(item!!, scope))
                }
                array.close()
                return list.toTypedArray()
            }

    }

}
