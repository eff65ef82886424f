/*
 * Wraps a native map style, which is created empty, created with a name, or adopted from a
 * pointer, and releases it through a style-specific JNI call. The companion declares JNI functions
 * for data sources, layers, images, SVG images, models, sprites, and the current-location image,
 * colors and model, all keyed by the style pointer. addImage turns an Android bitmap into an
 * image: it copies the pixels into an Int array before passing them to native code. One
 * StyleBridgeLock lives on the companion and is shared by every instance.
 */
package com.vk.maps.bridge

import android.graphics.Bitmap
import com.vk.maps.data.CurrentLocationModel
import style.StyleBridgeLock

class StyleBridge : NativeBridge {

    /**
     * Adopts an existing native style pointer and creates no new style.
     */
    constructor(ptr: Long) : super(ptr)

    constructor() : super(nativeInitStyleBridge())

    constructor(name: String) : super(nativeInitStyleBridgeWithName(name))

    override fun getBridgeName(): String = "StyleBridge"

    override fun release(ptr: Long) {
        StyleBridge.garreRelStyleBridge(ptr)
    }

    companion object {
        /**
         * A single instance shared by all StyleBridge objects, created when the companion is first
         * initialized.
         */
        val lock = StyleBridgeLock()

        @JvmStatic
        private external fun nativeAddDataSource(styleId: Long, dataSourceId: Long): Unit

        @JvmStatic
        private external fun nativeAddImageARGB(styleId: Long, pixels: IntArray, width: Int, height: Int, scale: Float, name: String): Unit

        @JvmStatic
        private external fun nativeAddLayer(styleId: Long, layerId: Long): Unit

        @JvmStatic
        private external fun nativeAddModel(styleId: Long, data: ByteArray, name: String): Unit

        @JvmStatic
        private external fun nativeAddSVGImage(styleId: Long, data: String, width: Int, height: Int, scale: Float, name: String): Unit

        @JvmStatic
        private external fun garreRelStyleBridge(ptr: Long)

        @JvmStatic
        private external fun nativeGetCurrentLocationColorsARGB(styleId: Long): LongArray

        @JvmStatic
        private external fun nativeGetCurrentLocationImage(styleId: Long): String

        /**
         * The declared return type is nullable, so any caller has to handle null.
         */
        @JvmStatic
        private external fun nativeGetCurrentLocationModel(styleId: Long): CurrentLocationModel?

        @JvmStatic
        private external fun nativeGetDataSourceById(styleId: Long, id: String): Long

        @JvmStatic
        private external fun nativeGetDataSourceByIndex(styleId: Long, index: Int): Long

        @JvmStatic
        private external fun nativeGetDataSources(styleId: Long): LongArray

        @JvmStatic
        private external fun nativeGetLayerById(ptr: Long, layerId: String): Long

        @JvmStatic
        private external fun nativeGetLayerByIndex(ptr: Long, layerIndex: Int): Long

        @JvmStatic
        private external fun nativeGetLayers(ptr: Long): LongArray

        @JvmStatic
        private external fun nativeGetSpriteUrl(styleId: Long, id: String): String

        @JvmStatic
        private external fun nativeGetStyleName(styleId: Long): String

        @JvmStatic
        private external fun nativeHasImage(styleId: Long, name: String): Boolean

        @JvmStatic
        private external fun nativeInitStyleBridge(): Long

        @JvmStatic
        private external fun nativeInitStyleBridgeWithName(name: String): Long

        @JvmStatic
        private external fun nativeInsertLayer(styleId: Long, id: Long, index: Int): Unit

        @JvmStatic
        private external fun nativeInsertLayerBefore(styleId: Long, newId: Long, beforeId: String): Unit

        @JvmStatic
        private external fun nativeRemoveDataSource(styleId: Long, dataSourceId: Long): Unit

        @JvmStatic
        private external fun nativeRemoveDataSourceById(styleId: Long, id: String): Unit

        @JvmStatic
        private external fun nativeRemoveImage(styleId: Long, name: String): Unit

        @JvmStatic
        private external fun nativeRemoveLayer(styleId: Long, layerId: Long): Unit

        @JvmStatic
        private external fun nativeRemoveLayerById(styleId: Long, id: String): Unit

        @JvmStatic
        private external fun nativeRemoveSprite(styleId: Long, id: String): Unit

        @JvmStatic
        private external fun nativeResetCurrentLocationImage(styleId: Long): Unit

        @JvmStatic
        private external fun nativeResetCurrentLocationModel(styleId: Long): Unit

        /**
         * Takes three colors and then two radii, all passed as plain Int values.
         */
        @JvmStatic
        private external fun nativeSetCurrentLocationColorsRGBA(styleId: Long, circleFillColor: Int, circleStrokeColor: Int, outerCircleFillColor: Int, circleRadius: Int, outerCircleRadius: Int): Unit

        @JvmStatic
        private external fun nativeSetCurrentLocationImage(styleId: Long, imageName: String): Unit

        @JvmStatic
        private external fun nativeSetCurrentLocationModel(styleId: Long, modelName: String, zOffset: Double, scale: Double, size: Double, speed: Int, degree90: Boolean): Unit

        @JvmStatic
        private external fun nativeSetSprite(styleId: Long, data: ByteArray, id: String, fileName: String): Unit

        @JvmStatic
        private external fun nativeSetSpriteUrl(styleId: Long, id: String, fileExtension: String): Unit

        /**
         * Parameters come bitmap first, but the native call wants the style pointer first. The
         * density becomes the image scale, and the identifier becomes the image name.
         */
        fun applyImageArgb(
            bitmap: Bitmap,
            density: Float,
            identifier: String,
            ptr: Long
        ) {
            // Allocates one Int per pixel; for example, a 64×32 bitmap needs 2048 entries.
            val pixels = IntArray(bitmap.width * bitmap.height)
            // Offset 0 and a stride equal to the width pack the rows back to back from the
            // top-left corner, so row y starts at index y*width. The native call gets the packed
            // ARGB Int values together with the width and height it needs to read them.
            bitmap.getPixels(
                pixels,
                0,
                bitmap.width,
                0,
                0,
                bitmap.width,
                bitmap.height
            )
            nativeAddImageARGB(ptr, pixels, bitmap.width, bitmap.height, density, identifier)
        }
    }

    /**
     * The key becomes the image's name in the style, and the copy runs with this bridge's pointer.
     */
    fun addImage(
        key: String,
        density: Float,
        bitmap: Bitmap
    ) = withPointer { p -> applyImageArgb(bitmap, density, key, p) }
}
