/*
 * Wraps a native map pin, either created from a string id or adopted from an existing pointer, and
 * exposes its id, geographic location and attached node. Each instance method passes the bridge's
 * pointer to a companion helper that makes the matching JNI call. readPinNode rebuilds the
 * attached node as the PinNode subclass that fits its native type. The pin is released through the
 * shared-object release.
 */
package com.vk.maps.bridge

import com.vk.maps.data.LatLon
import kotlin.NoWhenBranchMatchedException
import pin.ImagePinNode
import pin.ImageSequencePinNode
import pin.PinNode
import pin.SimplePinNode
import pin.TextPinNode

class PinBridge : NativeBridge {

    companion object {
        @JvmStatic
        private external fun nativeMapPinCreate(id: String): Long

        @JvmStatic
        private external fun nativeMapPinGetId(pinPtr: Long): String

        @JvmStatic
        private external fun nativeMapPinGetLocation(pinPtr: Long): LatLon

        @JvmStatic
        private external fun nativeMapPinGetNode(pinPtr: Long): Long

        @JvmStatic
        private external fun nativeMapPinSetLocation(pinPtr: Long, latitude: Double, longitude: Double): Unit

        @JvmStatic
        private external fun nativeMapPinSetNode(pinPtr: Long, nodePtr: Long): Unit

        fun readLocation(ptr: Long): LatLon = nativeMapPinGetLocation(ptr)

        /**
         * Takes the node first and the pin second, which is the reverse of the JNI call it
         * forwards to.
         */
        fun setPinNode(nodePtr: Long, pinPtr: Long) = nativeMapPinSetNode(pinPtr, nodePtr)

        /**
         * Takes the pin pointer last and moves it to the front for the native call.
         */
        fun setPinLocation(latitude: Double, longitude: Double, ptr: Long) = nativeMapPinSetLocation(ptr, latitude, longitude)

        fun readPinId(ptr: Long): String = nativeMapPinGetId(ptr)

        /**
         * Each call builds new Kotlin wrappers around the same native node pointer.
         */
        fun readPinNode(ptr: Long): PinNode {
            val nodePtr = nativeMapPinGetNode(ptr)

            // Wraps the node in the pin node type matching its native node type
            return when (NodeBridge(nodePtr).nodeType.ordinal) {
                // Chosen by NodeType ordinal: 0 is simple, 1 image, 2 image sequence, 3 text. Any
                // other ordinal throws NoWhenBranchMatchedException, and reordering NodeType
                // changes which wrapper is built.
                0 -> SimplePinNode(SimpleNodeBridge(nodePtr))
                1 -> ImagePinNode(ImageNodeBridge(nodePtr))
                2 -> ImageSequencePinNode(ImageSequenceNodeBridge(nodePtr))
                3 -> TextPinNode(TextNodeBridge(nodePtr))
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    private val bridgeName: String = "PinBridge"

    /**
     * Creates the native pin for the id first, then adopts the returned pointer through the Long
     * constructor.
     */
    constructor(pinId: String) : this(nativeMapPinCreate(pinId))

    constructor(ptr: Long) : super(ptr)

    override fun getBridgeName(): String {
        return bridgeName
    }

    override fun release(ptr: Long) {
        SharedObjectBridge.garreRelSharedObjectBridge(ptr)
    }

    fun getPinId(): String = withPointer(::readPinId)

    fun setLocation(latitude: Double, longitude: Double) = withPointer { p -> setPinLocation(latitude, longitude, p) }

    fun getLocation(): LatLon = withPointer(::readLocation)

    fun getNode(): PinNode = withPointer(::readPinNode)

    /**
     * Here ptr is the node to attach; the pin's own pointer comes from withPointer.
     */
    fun setNode(ptr: Long) = withPointer { p -> setPinNode(ptr, p) }
}
