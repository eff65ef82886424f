/*
 * Loads a style in native code from either a URL or a JSON string. The bridge is built with no
 * pointer and attaches one from a native init call in its init block. loadUrl and loadJson read
 * the pointer of the Continuation2 context's own bridge, then pass the loader pointer, that
 * context pointer, the context object and the source to native code. Release frees the loader
 * through its own JNI call.
 */
package com.vk.maps.bridge

import style.Continuation2
import style.StyleLoaderHelper

class StyleLoaderBridge : NativeBridge() {

    companion object {
        /**
         * A public wrapper over the private JNI release, which release calls.
         */
        fun cleanupLoader(
            ptr: Long
        ) = garreRelStyleLoaderBridge(ptr)

        fun loadJsonNative(
            ptr: Long,
            contextPtr: Long,
            context: Any,
            json: String
        ) = nativeStyleLoadJson(
            ptr,
            contextPtr,
            context,
            json
        )

        fun loadUrlNative(
            ptr: Long,
            contextPtr: Long,
            context: Any,
            url: String
        ) = nativeStyleLoadURL(
            ptr,
            contextPtr,
            context,
            url
        )

        @JvmStatic
        private external fun garreRelStyleLoaderBridge(ptr: Long)

        @JvmStatic
        private external fun nativeStyleLoadJson(ptr: Long, contextPtr: Long, context: Any, json: String)

        @JvmStatic
        private external fun nativeStyleLoadURL(ptr: Long, contextPtr: Long, context: Any, url: String)

        private val loaderHelper: StyleLoaderHelper = StyleLoaderHelper()

        private fun runUrlLoad(
            context: Continuation2,
            url: String,
            bridgePtr: Long
        ) {
            // Native code receives both the raw pointer of the context's bridge and the context
            // object itself.
            val contextPtr = context.bridge.pointer
            loadUrlNative(
                bridgePtr,
                contextPtr,
                context,
                url
            )
        }

        private fun runJsonLoad(
            context: Continuation2,
            json: String,
            bridgePtr: Long
        ) {
            val contextPtr = context.bridge.pointer
            loadJsonNative(
                bridgePtr,
                contextPtr,
                context,
                json
            )
        }
    }

    /**
     * Declared as a member rather than in the companion, so JNI binds it as an instance native
     * method. The init block calls it before any other method can use the pointer.
     */
    private external fun nativeInitStyleLoaderBridge(): Long

    init {
        // Runs after the no-argument NativeBridge constructor, so the bridge has a pointer only
        // once this line completes.
        this.attachPointer(nativeInitStyleLoaderBridge())
    }

    /**
     * Frees the loader through cleanupLoader, not through the shared-object release used by node
     * and pin bridges.
     */
    override fun release(ptr: Long) {
        cleanupLoader(ptr)
    }

    override fun getBridgeName(): String = "StyleLoaderBridge"

    fun loadUrl(
        url: String,
        context: Continuation2
    ) = withPointer { ptr -> runUrlLoad(context, url, ptr) }

    fun loadJson(
        json: String,
        context: Continuation2
    ) = withPointer { ptr -> runJsonLoad(context, json, ptr) }
}
