/*
 * Presents a JavaScript mount-parameters object to platform code as MountParams; V8SessionService
 * builds one around the object passed to mountEvsaNix. Only the JS-to-platform direction exists.
 * Every property read goes back to the wrapped object, and closing the wrapper also closes that
 * object.
 */
package ru.pelraro.synolio.services.session

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.runtime.Animation
import ru.pelraro.synolio.runtime.V8Animation
import java.util.ArrayList

abstract class V8MountParams private constructor(runtime: V8_2, protected val scope: CoroutineScope): V8Object(runtime), MountParams {

    companion object {
        fun of(other: V8Object, scope: CoroutineScope): V8MountParams {
            return V8MountParams.FromV8(other, scope)
        }

    }


    class FromV8(private val obj: V8Object,  scope: CoroutineScope) : V8MountParams(obj.runtime, scope) {
        override fun close() {
            super.close()
            obj.close()
        }

        override val callbacks: Array<CallbackSpec>
            get() = obj.getArray("callbacks").run {
                val list = ArrayList<CallbackSpec>(this.length())
                for (i in 0 until this.length()) {
                    val callbackObject = this.getObject(i)
                    list.add(V8CallbackSpec.of(callbackObject, scope))
                }
                close()
                list.toTypedArray()
            }
        override val animation: Animation?
            get() = obj.getObject("animation")?.let { V8Animation.of(it, scope) }

    }

}
