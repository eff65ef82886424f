/*
 * Bridges a native image-sequence map node in the same shape as the image node bridge. A public
 * constructor creates a new native node, an internal one wraps an existing handle, and natives set
 * or read its sequence handle.
 */
package com.vk.maps.bridge

class ImageSequenceNodeBridge : NodeBridge {

    override val name: String = "ImageSequenceNodeBridge"

    constructor() : super(nativeMapImageSequenceNodeCreate())

    internal constructor(handle: Long) : super(handle)

    companion object Internal {
        @JvmStatic private external fun nativeMapImageSequenceNodeCreate(): Long
        @JvmStatic private external fun nativeMapImageSequenceNodeSetSequence(
            handle: Long,
            sequenceHandle: Long
        )

        @JvmStatic private external fun nativeMapImageSequenceNodeGetSequence(handle: Long): Long

    }
}
