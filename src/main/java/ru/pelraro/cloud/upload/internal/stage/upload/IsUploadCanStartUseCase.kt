/*
 * Decides whether an upload queue may start, returning false at the first failed check. The checks
 * run in this order: a stored upload user name that also exists in the session table, then the
 * auto-upload switch for AUTO only, then read-media permission. A missing permission also logs the
 * user out through the app interface.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import app.cloudsdk.CloudSdkComponent
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.internal.data.NotificationDeviceInfo
import ru.pelraro.cloud.upload.internal.domain.MediaPermissionChecker
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.CloudSdkDb

class IsUploadCanStartUseCase(
    private val cloudCore: CloudSdkComponent,
    private val cloudSdkDb: CloudSdkDb,
    private val appInterface: UploadAppInterface,
    private val deviceInfoDataSource: NotificationDeviceInfo,
    private val permissionReadStorageRepository: MediaPermissionChecker,
) {
    suspend fun canStart(queueType: QueueType): Boolean {
        val userRepository = cloudCore.userRepository
        val userLogin = userRepository.getUploadUserName()

        // проверяем, есть ли юзер данной сессии в БД
        if (userLogin == null) return false
        cloudSdkDb.sessionDao.getUserByName(userLogin) ?: return false

        // MANUAL queues skip the settings check and go straight to the permission check.
        if (queueType == QueueType.AUTO) {
            val settingsRepository = cloudCore.autoUploadSettingsRepository
            // все настройки авто-аплоада выключены - не запускаем загрузку
            val isAutoUploadEnabled: Boolean = settingsRepository.getAutoUploadSettings().isAutoUploadEnabled
            if (isAutoUploadEnabled.not()) return false
        }

        // если нет разрешения на чтение гелереи - выходим из аккаунта
        if (permissionReadStorageRepository.hasReadMediaPermissions().not()) {
            appInterface.onUserLogout()
            return false
        }

        // проверяем разрешено ли пользователем показывать уведомления приложению
        if (deviceInfoDataSource.isNotificationsEnabled.not()) {
            // Missing notification permission does not block the start; the app is told the upload
            // finished and true is still returned.
            appInterface.onUploadFinished()
        }
        return true
    }
}
