package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.utils.Preferences
import vk.team.cloud.logger.facade.CloudLogger2

internal suspend fun initAsynchronouslyLegacyStep53(point: CloudBaseApplication.ApplicationEarlyEntryPoint) {
    point.sessionStableLogsDelegate().logSessionStableInfo()
    //при каждом изменении передаём логгеру актуальный идентификатор пользователя из настроек
    Preferences.getInstance().addUserChangedListener { point.preferencesProvider().get().getUserId()?.let(CloudLogger2::setUserId) }
}
