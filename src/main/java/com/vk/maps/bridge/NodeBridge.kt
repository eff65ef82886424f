/*
 * Wraps a native map scene node behind a pointer held by NativeBridge. The companion declares JNI
 * calls for the node's children, name, position, rotation, scale, type and transform animation,
 * and readNodeType turns the native integer type into a NodeType. Subclasses for concrete node
 * kinds inherit the type lookup and the release path, which hands the pointer to the shared-object
 * release.
 */
package com.vk.maps.bridge

import com.vk.maps.data.PointD
import node.NodeType

open class NodeBridge(ptr: Long) : NativeBridge(ptr) {

    override fun getBridgeName(): String = "NodeBridge"

    /**
     * Final, so every node subclass frees its pointer through the shared-object release and none
     * can substitute a release of its own.
     */
    final override fun release(ptr: Long) {
        SharedObjectBridge.garreRelSharedObjectBridge(ptr)
    }

    companion object {
        /**
         * Indexes NodeType.values() by the native integer, so native codes must match the enum's
         * declaration order; a code outside that range throws ArrayIndexOutOfBoundsException.
         */
        fun readNodeType(ptr: Long): NodeType = NodeType.values()[nativeMapNodeGetType(ptr)]

        @JvmStatic
        private external fun nativeMapNodeAddChild(nodePtr: Long, childNodePtr: Long): Unit

        @JvmStatic
        private external fun nativeMapNodeGetChildAtIndex(nodePtr: Long, index: Int): Long

        @JvmStatic
        private external fun nativeMapNodeGetChildNodesCount(nodePtr: Long): Int

        @JvmStatic
        private external fun nativeMapNodeGetName(nodePtr: Long): String

        @JvmStatic
        private external fun nativeMapNodeGetPosition(nodePtr: Long): PointD

        @JvmStatic
        private external fun nativeMapNodeGetRotationRadians(nodePtr: Long): Float

        @JvmStatic
        private external fun nativeMapNodeGetScale(nodePtr: Long): PointD

        @JvmStatic
        private external fun nativeMapNodeGetType(nodePtr: Long): Int

        @JvmStatic
        private external fun nativeMapNodeSetName(nodePtr: Long, name: String): Unit

        @JvmStatic
        private external fun nativeMapNodeSetPosition(nodePtr: Long, px: Double, py: Double): Unit

        @JvmStatic
        private external fun nativeMapNodeSetRotation(nodePtr: Long, rotationRadians: Float): Unit

        @JvmStatic
        private external fun nativeMapNodeSetScale(nodePtr: Long, sx: Double, sy: Double): Unit

        @JvmStatic
        private external fun nativeMapNodeSetTransformAnimation(nodePtr: Long, animationPtr: Long): Unit
    }

    /**
     * Not cached: each read passes this bridge's pointer to readNodeType and asks native code
     * again.
     */
    val nodeType: NodeType
        get() = withPointer(::readNodeType)
}
