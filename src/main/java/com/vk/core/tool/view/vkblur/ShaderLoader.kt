package com.vk.core.tool.view.vkblur

/**
 * Builds the blur shader sources once (with and without the sharp edge fade) and keeps them for
 * every shader created later.
 */
internal object ShaderLoader {

    @Volatile
    var sources: Map<Boolean, String> = emptyMap()
        private set

    fun load() {
        if (sources.isNotEmpty()) return
        sources = mapOf(false to BlurShaderSource.build(false), true to BlurShaderSource.build(true))
    }
}
