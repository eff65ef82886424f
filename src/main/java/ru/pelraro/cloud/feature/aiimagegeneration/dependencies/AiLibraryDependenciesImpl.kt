/*
 * Supplies the AI image library screen as a media file grid fragment configured for a given
 * folder.
 */
package ru.pelraro.cloud.feature.aiimagegeneration.dependencies

import androidx.fragment.app.Fragment
import ru.pelraro.cloud.feature.filegrid.integration.SnapshotVariant
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridFragment
import ru.pelraro.cloud.mediafile.common.GridFlags
import team.vk.cloud.ai.image.generation.impl.di.dependencies.AiLibraryDependencies

internal class AiLibraryDependenciesImpl : AiLibraryDependencies {

    /**
     * The action bar title is the folder name prefixed with a slash, so "Images" becomes
     * "/Images", and all nine grid flags are false.
     */
    override fun createFragment(folderName: String): Fragment = MediaFileGridFragment.newInstance(
        variant = SnapshotVariant.AiImageGenerationLibrary(
            actionbarTitle = "/$folderName",
            gridFlags = GridFlags.fromBooleans(false, false, false, false, false, false, false, false, false),
        ),
    )
}
