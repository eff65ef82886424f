/*
 * Holds a pointer to a native map scene and releases it through its own scene-specific JNI call.
 * The companion declares JNI functions that add, find and remove pins and apply the scene, each
 * taking the scene pointer first.
 */
package com.vk.maps.bridge

class SceneBridge(ptr: Long) : NativeBridge(ptr) {

    override fun getBridgeName(): String = "SceneBridge"

    override fun release(ptr: Long) {
        garreRelSceneBridge(ptr)
    }

    companion object {
        @JvmStatic
        private external fun garreRelSceneBridge(ptr: Long)

        @JvmStatic
        private external fun nativeMapSceneAddPin(sceneId: Long, pinId: Long): Unit

        @JvmStatic
        private external fun nativeMapSceneApply(sceneId: Long, force: Boolean): Unit

        @JvmStatic
        private external fun nativeMapSceneFindPinById(sceneId: Long, id: String): Long

        @JvmStatic
        private external fun nativeMapSceneRemoveAll(sceneId: Long): Unit

        @JvmStatic
        private external fun nativeMapSceneRemovePin(sceneId: Long, pinId: Long): Unit
    }

}
