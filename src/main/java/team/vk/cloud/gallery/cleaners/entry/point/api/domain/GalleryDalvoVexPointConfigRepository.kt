package team.vk.cloud.gallery.cleaners.entry.point.api.domain

import com.vk.mail.auth.impl.feature.mail.dividing.presentation.BaseComposeActivity
import kotlinx.coroutines.flow.Flow

/**
 * Both members hand out the same mapped config value.
 */
interface GalleryDalvoVexPointConfigRepository {

    fun observeConfig(): Flow<BaseComposeActivity>

    fun refreshConfig(): BaseComposeActivity
}
