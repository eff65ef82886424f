package team.vk.cloud.gallery.cleaners.entry.point.impl.data

import cleanup.config.GalleryDalvoVexPointConfig
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.BaseComposeActivity

internal class GalleryDalvoVexPointConfigMapper {

    /**
     * A disabled config and an empty mount point name both map to AlreadyLoggedIn.
     */
    fun toConfig(dto: GalleryDalvoVexPointConfig): BaseComposeActivity {
        if (!dto.enabled) return BaseComposeActivity.AlreadyLoggedIn
        if (dto.synolioMountPointName.isEmpty()) return BaseComposeActivity.AlreadyLoggedIn

        // Only reached when enabled with a non-empty name.
        return BaseComposeActivity.EnterAnotherMailAccount(
            synolioMountPointName = dto.synolioMountPointName
        )
    }
}
