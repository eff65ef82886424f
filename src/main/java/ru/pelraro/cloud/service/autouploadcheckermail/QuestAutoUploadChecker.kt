package ru.pelraro.cloud.service.autouploadcheckermail

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import team.vk.cloud.mail.helper.api.domain.MailHelperInteractor
import vk.team.cloud.logger.facade.CloudLogger

/**
 * After the general auto-upload switch changes, the next check refreshes the mail helpers (the
 * quest state the mail side keeps for auto upload) once auto upload is on.
 */
object QuestAutoUploadChecker {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var needCheck = true

    @JvmStatic
    fun setNeedCheck(value: Boolean) {
        needCheck = value
    }

    @JvmStatic
    fun check(
        interactor: MailHelperInteractor,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        application: Application,
    ) {
        if (!needCheck) return
        needCheck = false
        if (!autoUploadSettingsRepository.getGeneralAutoUploadState()) return
        scope.launch {
            runCatching { interactor.initialize() }
                .onFailure { CloudLogger.d { "Quest auto upload check failed: $it" } }
        }
    }
}
