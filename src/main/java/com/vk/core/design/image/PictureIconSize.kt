/*
 * Lists the fixed icon sizes, each carrying its size in dp.
 */
package com.vk.core.design.image

enum class PictureIconSize(val sizeDp: Int) {
    Size12(12), Size16(16), Size20(20), Size24(24), Size28(28), Size32(32), Size36(36)
}
