/*
 * Turns a platform SessionService into a JS object whose methods call into it. FromPlatform's init
 * registers seven functions with the wrapped service itself as the receiver. JS calls therefore
 * reach that service directly and skip the overrides here, which serve only Kotlin callers.
 * mountEvsaNix is the exception: JS calls reach v8MountEvsaNix on this wrapper, which wraps the
 * incoming object as MountParams for the length of the call.
 */
package ru.pelraro.synolio.services.session

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import kotlinx.coroutines.CoroutineScope

abstract class V8SessionService private constructor(runtime: V8_2, protected val scope: CoroutineScope): V8Object(runtime), SessionService {

    companion object {
        fun of(other: SessionService, scope: CoroutineScope, runtime: V8_2): V8SessionService {
            return V8SessionService.FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: SessionService, scope: CoroutineScope, runtime: V8_2) : V8SessionService(runtime, scope),
        SessionService {

        /**
         * Each override only delegates to the wrapped service, letting the wrapper stand in as a
         * SessionService from Kotlin.
         */
        @Throws(InterruptedException::class)
        override fun applyDivPatch(json: String) {
            other.applyDivPatch(json)
        }
        @Throws(InterruptedException::class)
        override fun handleDivAction(action: String) {
            other.handleDivAction(action)
        }
        override fun hasFeature(featureName: String): Boolean {
            return other.hasFeature(featureName)
        }
        override fun hasFeatureForMountPoint(mountPointName: String): Boolean {
            return other.hasFeatureForMountPoint(mountPointName)
        }
        @Throws(InterruptedException::class)
        override fun mountEvsaNix(json: String, params: MountParams) {
            other.mountEvsaNix(json, params)
        }
        override fun mountOriginalContent() {
            other.mountOriginalContent()
        }
        @Throws(InterruptedException::class)
        override fun mountPoint(name: String, params: String?) {
            other.mountPoint(name, params)
        }
        @Throws(InterruptedException::class)
        override fun setEvsaNixVariable(name: String, value: String) {
            other.setEvsaNixVariable(name, value)
        }

        init {
            // The Java method is looked up by name and these parameter types, so they must match
            // the Kotlin signature; a Kotlin String? maps to String here.
            registerJavaMethod(other, "mountPoint", "mountPoint", arrayOf(String::class.java, String::class.java))
            registerJavaMethod(other, "mountOriginalContent", "mountOriginalContent", emptyArray())
            registerJavaMethod(other, "applyDivPatch", "applyDivPatch", arrayOf(String::class.java))
            registerJavaMethod(other, "handleDivAction", "handleDivAction", arrayOf(String::class.java))
            registerJavaMethod(other, "setEvsaNixVariable", "setEvsaNixVariable", arrayOf(String::class.java, String::class.java))
            registerJavaMethod(other, "hasFeature", "hasFeature", arrayOf(String::class.java))
            registerJavaMethod(other, "hasFeatureForMountPoint", "hasFeatureForMountPoint", arrayOf(String::class.java))
            // mountEvsaNix takes a JS object, which has to be wrapped as MountParams first, so it
            // is routed through v8MountEvsaNix on this wrapper.
            registerJavaMethod(this, "v8MountEvsaNix", "mountEvsaNix", arrayOf(String::class.java, V8Object::class.java))
        }

        /**
         * Reached only through the JS binding in init, hence the suppression.
         */
        @Suppress("UNUSED")
        @Throws(InterruptedException::class)
        fun  v8MountEvsaNix(json: String, params: V8Object) {
            // The wrapper is closed once the call ends, so the platform implementation must read
            // what it needs from it during mountEvsaNix and not keep the wrapper.
            val mountParams = V8MountParams.of(params, scope)
            try {
                other.mountEvsaNix(json, mountParams)
            } finally {
                // Releases the wrapper and its JS object after the call returns, whether or not
                // mountEvsaNix throws.
                mountParams.close()
            }
        }

    }

}
