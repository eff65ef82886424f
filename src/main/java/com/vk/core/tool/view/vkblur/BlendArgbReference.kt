/*
 * Exposes ColorUtils.blendARGB as a Kotlin Function3 object; invoke blends two ARGB colors by the
 * float ratio and returns the blended Int.
 */
package com.vk.core.tool.view.vkblur

import androidx.core.graphics.ColorUtils
import kotlin.jvm.internal.FunctionReferenceImpl

// Ссылка на ColorUtils.blendARGB для смешивания цветов слоёв
private object BlendArgbReference :
    FunctionReferenceImpl(
        3, ColorUtils::class.java, "blendARGB", "blendARGB(IIF)I",
        0
    ),
    Function3<Int, Int, Float, Any?> {
    override fun invoke(p1: Int, p2: Int, p3: Float): Int {
        return ColorUtils.blendARGB(p1, p2, p3)
    }
}
