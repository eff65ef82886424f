/*
 * Bridges a native image map node. The public constructor creates a new native node, the internal
 * constructor wraps an existing handle, and companion natives set or read its image handle.
 */
package com.vk.maps.bridge

class ImageNodeBridge : NodeBridge {

    override val name: String = "ImageNodeBridge"

    constructor() : super(nativeMapImageNodeCreate())

    internal constructor(handle: Long) : super(handle)

    companion object External {
        @JvmStatic private external fun nativeMapImageNodeCreate(): Long
        @JvmStatic private external fun nativeMapImageNodeSetImage(handle: Long, imageHandle: Long)
        @JvmStatic private external fun nativeMapImageNodeGetImage(handle: Long): Long
    }
}
