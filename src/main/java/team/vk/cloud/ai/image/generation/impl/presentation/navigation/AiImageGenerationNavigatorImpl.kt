/*
 * Chooses which screen opens for image generation: a library screen when saved images are known to
 * exist, otherwise the generation screen. The suspend prepare call stores that choice as a flag,
 * and open only reads the flag, so prepare must run before open for the library to be picked. Both
 * calls return early when the enabled use case reports false, which leaves the flag unchanged.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.navigation

import android.app.Activity
import android.content.Context
import resources.StringRes
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase
import team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository
import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator
import team.vk.cloud.ai.image.generation.impl.presentation.AiImageGenerationActivity
import team.vk.cloud.ai.image.generation.impl.presentation.screen.library.AiLibraryActivity

class AiImageGenerationNavigatorImpl(
    private val context: Context,
    private val aiImageGenerationEnabledUseCase: AiImageGenerationEnabledUseCase,
    private val aiImagesFileSystemRepository: AiImagesFileSystemRepository,
) : AiImageGenerationNavigator {

    /**
     * Stays false until prepare succeeds with images, so the first open goes straight
     * to generation.
     */
    private var hasLibraryImages: Boolean = false

    /**
     * A non-null count decides alone: 3 gives true, 0 or a negative count gives false. Only a null
     * count makes it list the images folder.
     */
    override suspend fun prepare(imagesCount: Int?) {
        if (!aiImageGenerationEnabledUseCase()) return

        hasLibraryImages = imagesCount?.let { count ->
            count > 0
        } ?: runCatching {
            // The path is a slash followed by the folder name from resources, so the repository
            // gets a path like "/<name>".
            val aiImagesDir = "/${context.getString(StringRes.aiImagesFolderName)}"
            aiImagesFileSystemRepository.listImages(aiImagesDir).isNotEmpty()
        }.getOrDefault(false)
    }

    /**
     * Only hasLibraryImages true with skipLibrary false leads to the library. Every other
     * combination opens generation.
     */
    override fun open(parentActivity: Activity, skipLibrary: Boolean) {
        if (!aiImageGenerationEnabledUseCase()) return

        val intent = if (hasLibraryImages && !skipLibrary) {
            AiLibraryActivity.createIntent(parentActivity)
        } else {
            AiImageGenerationActivity.createIntent(parentActivity)
        }
        parentActivity.startActivity(intent)
    }
}
