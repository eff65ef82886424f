/*
 * Holds a StyleBridge and closes it when the Style is closed. The companion factories create a
 * StyleLoader, load through it and close it with use once loading returns. The predefined and URL
 * variants suspend on a cancellable coroutine: they pass a wrapped ResumeCallback to the loader
 * bridge and register a DisposeHandler for cancellation. The JSON variant delegates to loadJson.
 * StyleSource lists four ways to specify a style, including reusing an existing Style.
 */
package com.vk.maps.style

import android.graphics.Bitmap
import com.vk.maps.bridge.StyleBridge
import kotlinx.coroutines.suspendCancellableCoroutine
import loader.ContinuationHelper
import loader.DisposeHandler
import loader.ResumeCallback
import loader.StyleLoader

class Style(
    internal val bridge: StyleBridge
) : AutoCloseable {

    constructor() : this(StyleBridge())

    constructor(name: String) : this(StyleBridge(name))

    fun addImage(key: String, pixelRatio: Float, bitmap: Bitmap) {
        bridge.addImage(key, pixelRatio, bitmap)
    }

    override fun close() {
        bridge.close()
    }

    companion object {
        suspend fun createWithPredefinedStyle(predefined: PredefinedStyle): Style {
            return StyleLoader().use { loader ->
                val url = "mmr://api/styles/${predefined.name}.json"
                suspendCancellableCoroutine { continuation ->
                    val callback = ContinuationHelper.wrap(ResumeCallback(continuation))
                    loader.bridge.loadUrl(url, callback)
                    // Cancelling the coroutine hands the same wrapped callback to DisposeHandler.
                    continuation.invokeOnCancellation(DisposeHandler(callback))
                }
            }
        }

        suspend fun createFromUrl(url: String): Style {
            return StyleLoader().use { loader ->
                suspendCancellableCoroutine { continuation ->
                    val callback = ContinuationHelper.wrap(ResumeCallback(continuation))
                    loader.bridge.loadUrl(url, callback)
                    continuation.invokeOnCancellation(DisposeHandler(callback))
                }
            }
        }

        suspend fun createFromJson(json: String): Style {
            return StyleLoader().use { loader ->
                loader.loadJson(json)
            }
        }
    }

    sealed class PredefinedStyle(internal val name: String) {

        object MainLight : PredefinedStyle("main_light_style")

    }

    internal sealed interface StyleSource {
        class FromPredefined(val predefined: PredefinedStyle) : StyleSource

        class FromUrl(val url: String) : StyleSource

        class FromJson(val json: String) : StyleSource

        class FromStyle(val style: Style) : StyleSource
    }

}
