package team.vk.cloud.ai.image.generation.api.presentation

import android.app.Activity

interface AiImageGenerationNavigator {
    /**
     * [imagesCount] - количество изображений, по умолчанию null
     * */
    suspend fun prepare(imagesCount: Int? = null)

    /**
     * Not a suspend function, so UI code such as click handlers can call it directly.
     */
    fun open(parentActivity: Activity, skipLibrary: Boolean = false)
}
