package com.vk.core.tool.view.vkblur

import android.content.Context
import android.graphics.RenderNode
import android.view.View

/**
 * Pluggable blur host — abstracts the view that provides the blur source content.
 */
internal interface BlurHost {

    /** The host view. */
    val view: View

    /** RenderNode holding the host view's content, used as the blur source. */
    val renderNode: RenderNode

    /** Host view's resolved background color. */
    val backgroundColor: Int

    /** Last captured window frame, or null by default. */
    fun getFrame(): RawWindowFrame? = null

    /** Registers a listener on the host. */
    fun addListener(listener: () -> Unit)

    /** Unregisters a previously registered listener. */
    fun removeListener(listener: () -> Unit)

    /** Whether blur is available on this host. */
    val isBlurAvailable: Boolean get() = true

    /** Optional [Context]; null by default. */
    val context2: Context? get() = null
}
