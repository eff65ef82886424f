/*
 * Declares the JNI release that the node and pin bridges use to free their pointers.
 */
package com.vk.maps.bridge

abstract class SharedObjectBridge {
    companion object {
        @JvmStatic
        external fun garreRelSharedObjectBridge(soPtr: Long)
    }
}
