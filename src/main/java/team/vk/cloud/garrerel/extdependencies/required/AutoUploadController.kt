package team.vk.cloud.garrerel.extdependencies.required

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * Lets the module read and change the cloud auto-upload state.
 */
interface AutoUploadController {
    /**
     * Включена ли автозагрузка в облако
     */
    fun isEnabled(): Boolean

    /**
     * Запустить автозагрузку
     */
    fun startAutoUpload(context: Context)

    /**
     * Поток состояния [isEnabled]
     */
    fun observeEnabled(): Flow<Boolean>
}
