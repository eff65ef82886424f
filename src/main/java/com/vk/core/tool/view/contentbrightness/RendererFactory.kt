package com.vk.core.tool.view.contentbrightness

import android.graphics.HardwareRenderer
import android.os.Build
import androidx.annotation.RequiresApi

/** Creates the off-screen renderers that draw render nodes into an image reader's surface. */
@RequiresApi(Build.VERSION_CODES.Q)
object RendererFactory {
    fun create(): HardwareRenderer = HardwareRenderer()
}
