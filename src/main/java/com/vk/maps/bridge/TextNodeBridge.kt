/*
 * A node bridge for text nodes: the no-arg constructor creates a native text node, and the Long
 * constructor adopts an existing one. The companion declares JNI getters and setters for the text,
 * the font size, the font and outline colors, and whether an outline is used. Type lookup and
 * release come from NodeBridge.
 */
package com.vk.maps.bridge

class TextNodeBridge : NodeBridge {

    constructor() : super(nativeMapTextNodeCreate())

    constructor(ptr: Long) : super(ptr)

    override fun getBridgeName(): String = "TextNodeBridge"

    companion object {
        @JvmStatic
        private external fun nativeMapTextNodeCreate(): Long

        @JvmStatic
        private external fun nativeMapTextNodeGetFontColorARGB(textPtr: Long): Int

        @JvmStatic
        private external fun nativeMapTextNodeGetFontSize(textPtr: Long): Float

        @JvmStatic
        private external fun nativeMapTextNodeGetOutlineColorARGB(textPtr: Long): Int

        @JvmStatic
        private external fun nativeMapTextNodeGetText(textPtr: Long): String

        @JvmStatic
        private external fun nativeMapTextNodeGetUseOutline(textPtr: Long): Boolean

        /**
         * Colors go to and from native code as a single packed Int.
         */
        @JvmStatic
        private external fun nativeMapTextNodeSetFontColorRGBA(textPtr: Long, argbColor: Int): Unit

        @JvmStatic
        private external fun nativeMapTextNodeSetFontSize(textPtr: Long, fontSize: Float): Unit

        @JvmStatic
        private external fun nativeMapTextNodeSetOutlineColorRGBA(textPtr: Long, argbOutline: Int): Unit

        @JvmStatic
        private external fun nativeMapTextNodeSetText(textPtr: Long, text: String): Unit

        /**
         * A Boolean that turns outline use on or off, separate from the outline color.
         */
        @JvmStatic
        private external fun nativeMapTextNodeSetUseOutline(textPtr: Long, use: Boolean): Unit
    }

}
